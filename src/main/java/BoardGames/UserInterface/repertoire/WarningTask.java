package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Shows a warning over the main window; a warning that cannot be shown goes to the log.
 */
final class WarningTask implements Runnable {

    private final BoardShell host;
    private final String message;

    WarningTask(final BoardShell host, final String message) {
        this.host = Objects.requireNonNull(host, "host");
        this.message = Objects.requireNonNull(message, "message");
    }

    @Override
    public void run() {
        if (!host.failures.showWarningDialog(message)) {
            host.failures.logFailure(message, null);
        }
    }
}
