package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The events page's listener on its section: every change, and a failed relabelling, posts the
 * page's state listener, which pulls a fresh snapshot on the toolkit's thread.
 */
final class BootstrapSettings implements OnlineEventsListener {
    private final OnlineEventsPage page;

    BootstrapSettings(OnlineEventsPage page) {
        this.page = page;
    }

    @Override
    public void onChanged() {
        page.startListening();
    }

    @Override
    public void onFailed(Throwable cause) {
        // The section keeps its old rows; the page shows them again.
        page.startListening();
    }
}
