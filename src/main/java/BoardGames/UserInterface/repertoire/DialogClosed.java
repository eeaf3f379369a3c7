package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Runs when a message dialog the main window showed is dismissed: the shell forgets the dialog,
 * then the dialog's own handler runs.
 */
final class DialogClosed implements Runnable {

    private final BoardShell host;
    private final String id;
    private final Runnable handler;

    DialogClosed(final BoardShell host, final String id, final Runnable handler) {
        this.host = Objects.requireNonNull(host, "host");
        this.id = Objects.requireNonNull(id, "id");
        this.handler = Objects.requireNonNull(handler, "handler");
    }

    @Override
    public void run() {
        host.dialogClosed(id);
        handler.run();
    }
}
