package BoardGames.UserInterface.Components.OnlinePlay;

/** Switches the events page to all tables. */
final class OnAllTablesAction implements Runnable {
    private final OnlineEventsPage page;

    OnAllTablesAction(OnlineEventsPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.onAllTablesSelected();
    }
}
