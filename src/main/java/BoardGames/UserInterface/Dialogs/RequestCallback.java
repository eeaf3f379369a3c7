package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.auth.AuthRequest;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Receives the outcome of one sign-in request on the event thread and hands it to the dialog with
 * the request's kind and page: the status code when the request ran, or its failure.
 */
final class RequestCallback implements BiConsumer<Integer, Throwable> {

    private final SignInDialog dialog;
    private final AuthRequest request;
    private final int kind;
    private final int mode;

    /**
     * @param kind 1 for a form request, 2 for a user-name check, 3 for a reset-code request
     * @param mode the page the request was made on
     */
    RequestCallback(final SignInDialog dialog, final AuthRequest request, final int kind, final int mode) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.request = Objects.requireNonNull(request, "request");
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public void accept(final Integer result, final Throwable error) {
        dialog.onRequestDone(request, kind, mode, result, error);
    }
}
