/*
 * A task that shows an error dialog for a failure of the main window, passing the failure itself
 * along with the text.
 */
package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Dialogs.DialogMessages;

import java.util.Objects;

/**
 * Tells the user, on the user-interface thread, that the main window failed, with the failure.
 */
final class FailureNotice implements Runnable {

    private static final String DEFAULT_MESSAGE = "The main window failed";

    private final BoardShell host;
    private final Throwable failure;

    FailureNotice(final BoardShell host, final Throwable failure) {
        this.host = Objects.requireNonNull(host, "host");
        this.failure = Objects.requireNonNull(failure, "failure");
    }

    @Override
    public void run() {
        // A null or blank message falls back to DEFAULT_MESSAGE, so the text passed to the dialog
        // is never empty.
        final String message = failure.getMessage();
        DialogMessages.reportError(host.application,
                message == null || message.isBlank() ? DEFAULT_MESSAGE : message, failure);
    }
}
