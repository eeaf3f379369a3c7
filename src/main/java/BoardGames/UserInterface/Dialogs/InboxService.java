package BoardGames.UserInterface.Dialogs;

/**
 * Called by InboxFetchTask with one more than the request's generation.
 */
interface InboxService {

    // Fetches one inbox page for the request and the given generation.
    InboxPage fetchInbox(InboxRequest request, long generation);

    void shutdown();
}
