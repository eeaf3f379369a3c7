package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Runs when the user dismissed a warning dialog: the log records that the warning was read.
 */
final class WarningDialogHandler implements Runnable {

    private final BoardShell host;
    private final String message;

    WarningDialogHandler(final BoardShell host, final String message) {
        this.host = Objects.requireNonNull(host, "host");
        this.message = Objects.requireNonNull(message, "message");
    }

    @Override
    public void run() {
        host.failures.logFailure("Warning dismissed: " + message, null);
    }
}
