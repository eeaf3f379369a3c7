package BoardGames.UserInterface.Components.OnlinePlay;

/** Posted on the page's context: applies the events section's current snapshot to the page. */
final class OnlineStateListener implements Runnable {
    private final OnlineEventsPage page;

    OnlineStateListener(OnlineEventsPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.refreshView();
    }
}
