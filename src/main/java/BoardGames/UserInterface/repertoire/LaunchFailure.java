package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Handles a failed launch of the main window on the event thread: the launcher reports it, cleans
 * up, shows the startup notice and ends the process.
 */
final class LaunchFailure implements Runnable {

    private final BoardShell shell;
    private final Throwable failure;

    LaunchFailure(final BoardShell shell, final Throwable failure) {
        this.shell = Objects.requireNonNull(shell, "shell");
        this.failure = failure;
    }

    @Override
    public void run() {
        shell.launcher.handleLaunchFailure(failure);
    }
}
