package BoardGames.UserInterface.Components.OnlinePlay;

/** Hears the remote session's game changes and hands each game to the section to show. */
final class SectionSessionListener implements RemoteStateListener {
    private final OnlinePlaySection section;

    SectionSessionListener(OnlinePlaySection section) {
        this.section = section;
    }

    @Override
    public void onStateChanged(GameSnapshot state) {
        section.showGame(state);
    }
}
