package BoardGames.UserInterface.Components.OnlinePlay;

/** Runs when the ratings model changes: the section rebuilds its board and publishes it if it differs. */
final class RatingsRefreshListener implements Runnable {
    private final RatingsSection section;

    RatingsRefreshListener(RatingsSection section) {
        this.section = section;
    }

    @Override
    public void run() {
        section.refreshBoard();
    }
}
