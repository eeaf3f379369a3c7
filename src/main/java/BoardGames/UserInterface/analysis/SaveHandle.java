package BoardGames.UserInterface.analysis;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * A handle to one requested save, through which its
 * {@linkplain SaveOutcome outcome} can be awaited and the save cancelled.
 */
public final class SaveHandle {

    private final SaveTask task;
    /**
     * Kept separate from task.result so that a cancel through this handle can complete it at once,
     * before the task finishes.
     */
    private final CompletableFuture<SaveOutcome> outcome = new CompletableFuture<>();

    SaveHandle(GameStore coordinator, SaveTask task) {

        this.task = task;

        // If the task is already complete, complete runs immediately on this thread.
        task.result.whenComplete(this::complete);

    }

    /**
     * Blocks until the outcome of the save is known.
     *
     * @throws InterruptedException if the calling thread is interrupted while
     *                              waiting for the save
     */
    public SaveOutcome await() throws InterruptedException {
        // Both exceptional endings are mapped to an outcome, so callers only have to handle
        // interruption.
        try {
            return outcome.get();
        } catch (ExecutionException ignored) {
            return SaveOutcome.failed;
        } catch (CancellationException ignored) {
            return SaveOutcome.cancelled;
        }
    }

    /**
     * Cancels the save unless the task can no longer be claimed for
     * cancellation.
     */
    public void cancel() {
        // The cancel is refused while this task, or any task up its chain, is blocked.
        if (!task.tryClaim()) {
            // The cancellation is refused
            return;
        }
        // This is completed before the task is stopped, so await returns cancelled. Whatever
        // outcome the task produces later is ignored.
        outcome.complete(SaveOutcome.cancelled);
        task.cancelOnFailure();
    }

    private void complete(SaveOutcome outcome, Throwable failure) {
        outcome = failure == null ? outcome : SaveOutcome.failed;
        this.outcome.complete(outcome);
    }

}
