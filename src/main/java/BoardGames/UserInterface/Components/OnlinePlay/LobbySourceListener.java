package BoardGames.UserInterface.Components.OnlinePlay;

/** Hears that the lobby's source changed and asks the component to refresh on its content's scheduler. */
final class LobbySourceListener implements ChangeListener {
    private final LobbyComponent component;

    LobbySourceListener(LobbyComponent component) {
        this.component = component;
    }

    @Override
    public void onChange() {
        component.refreshSource();
    }
}
