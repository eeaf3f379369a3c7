package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Ends the process in order once the main window is gone: runs the lifecycle's terminal sequence
 * (the question about unsaved work, then the exit).
 */
final class ExitTask implements Runnable {

    private final BoardShell host;

    ExitTask(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    @Override
    public void run() {
        host.lifecycle.runTerminalSequence();
    }
}
