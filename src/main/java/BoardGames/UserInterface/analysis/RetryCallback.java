package BoardGames.UserInterface.analysis;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Continues the start once the retried download has ended, whether it succeeded or not; it may be
 * run as a plain completion or be handed the outcome.
 */
final class RetryCallback implements Runnable, Consumer<Boolean> {
    private final DatabaseSetupOperations operations;

    RetryCallback(DatabaseSetupOperations operations) {
        this.operations = Objects.requireNonNull(operations, "operations");
    }

    @Override
    public void run() {
        operations.finish();
    }

    @Override
    public void accept(Boolean succeeded) {
        run();
    }
}
