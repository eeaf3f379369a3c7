package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.function.BiConsumer;

/**
 * Receives the tables a {@link TournamentTableLoader} built for a {@link TournamentCaptureTask},
 * on the UI thread, and completes the task's future with a window showing them. The future fails
 * instead when building failed, or when the owner closed or the session changed meanwhile.
 */
final class TournamentCaptureCallback implements BiConsumer<List<TournamentTable>, Throwable> {

    private final TournamentCaptureTask task;

    TournamentCaptureCallback(final TournamentCaptureTask task) {
        this.task = Objects.requireNonNull(task, "task");
    }

    @Override
    public void accept(final List<TournamentTable> tables, final Throwable failure) {
        if (failure != null) {
            task.future.completeExceptionally(failure);
            return;
        }
        if (!task.stillOwned()) {
            task.future.completeExceptionally(
                    new CancellationException("the tournament owner closed while the tables were built"));
            return;
        }
        try {
            task.future.complete(new TournamentTableWindow(task.application, task.gameRecord, task.name, tables));
        } catch (final RuntimeException thrown) {
            task.future.completeExceptionally(thrown);
        }
    }
}
