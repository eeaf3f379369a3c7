package BoardGames.UserInterface.analysis;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Continues the start once the settings dialog opened for a new database has closed, whatever its
 * outcome ({@code null} when no dialog could be opened).
 */
final class CreateNewCallback implements Consumer<Boolean> {
    private final DatabaseSetupOperations operations;

    CreateNewCallback(DatabaseSetupOperations operations) {
        this.operations = Objects.requireNonNull(operations, "operations");
    }

    @Override
    public void accept(Boolean completed) {
        operations.finish();
    }
}
