package BoardGames.UserInterface.Components.OnlinePlay;

/** Switches the events page to the live tables only. */
final class OnLiveTablesAction implements Runnable {
    private final OnlineEventsPage page;

    OnLiveTablesAction(OnlineEventsPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.onLiveTablesSelected();
    }
}
