package BoardGames.UserInterface.analysis;

import java.util.Objects;

/**
 * The startup steps that follow the opening of the main window, run once by {@link StartupTask}.
 */
final class StartupSequence implements Runnable {

    private final StartupOperations operations;

    StartupSequence(final StartupOperations operations) {
        this.operations = Objects.requireNonNull(operations, "operations");
    }

    @Override
    public void run() {
        operations.prepare();
    }

}
