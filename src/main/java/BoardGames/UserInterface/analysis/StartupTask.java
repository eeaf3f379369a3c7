/*
 * Guards the startup sequence so it is built and dispatched at most once, under the instance lock.
 * If the operations report not ready, the sequence runs at once on the calling thread; otherwise
 * it is handed to whenReady.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * Runs startup work exactly once.
 */
final class StartupTask implements Runnable {

    private final StartupOperations operations;
    private boolean started;

    @SuppressWarnings("UnusedDeclaration")
    private StartupTask(final BoardGameApplication application) {
        this.operations = new ApplicationStartupOperations(application);
    }

    StartupTask(final StartupOperations operations) {
        this.operations = Objects.requireNonNull(operations, "operations");
    }

    @Override
    public synchronized void run() {
        if (started) {
            return;
        }
        started = true;
        StartupSequence sequence = new StartupSequence(operations);
        // The sequence runs directly when isReady is false and is deferred through whenReady when
        // it is true.
        if (!operations.isReady()) {
            sequence.run();
        } else {
            operations.whenReady(sequence);
        }
    }

}
