package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Disposes the main window's components and then closes the shell's resources, on the user-interface
 * executor; the resources are closed even when the disposal fails.
 */
final class DisposalTask implements Runnable {

    private final BoardShell host;

    DisposalTask(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    @Override
    public void run() {
        try {
            host.lifecycle.dispose();
        } finally {
            host.lifecycle.closeResourcesOrThrow();
        }
    }
}
