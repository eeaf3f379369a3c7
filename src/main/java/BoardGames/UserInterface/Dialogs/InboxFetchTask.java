/*
 * Fetches one inbox page on a worker thread and hands the outcome to a CompletableFuture, so the
 * waiting side always receives an InboxResult for the requested page number. The service is the
 * dialog's listener, taken at construction together with the application used for error reporting.
 * Any failure becomes a result with a null page.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.concurrent.CompletableFuture;

final class InboxFetchTask implements Runnable {

    private final BoardGameApplication application;
    private final InboxService service;
    private final InboxRequest request;
    private final CompletableFuture<InboxResult> future;

    InboxFetchTask(
            InboxDialog dialog,
            InboxRequest request,
            CompletableFuture<InboxResult> future
    ) {
        this.application = dialog.application;
        this.service = dialog.listener;
        this.request = request;
        this.future = future;
    }

    // Completes the future on every path, also before rethrowing an Error.
    @Override
    public void run() {
        int pageNumber = request.getPage();
        // The fetch uses the next generation after the request's; a request at generation 4 is
        // fetched with 5.
        long generation = request.getGeneration() + 1;
        InboxResult result;
        try {
            InboxPage page = service.fetchInbox(request, generation);
            result = new InboxResult(pageNumber, page);
        } catch (RuntimeException | LinkageError error) {
            DialogMessages.reportError(
                    application,
                    "Inbox request failed",
                    error
            );
            result = new InboxResult(pageNumber, null);
        } catch (Error error) {
            future.complete(new InboxResult(pageNumber, null));
            throw error;
        }
        future.complete(result);
    }
}
