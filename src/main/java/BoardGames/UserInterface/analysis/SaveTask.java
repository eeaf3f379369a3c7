package BoardGames.UserInterface.analysis;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Supplier;

/**
 * One requested save, tracked until its outcome is known.
 */
final class SaveTask {

    /**
     * Its lock guards the blocked flags, the finished flag and the activeSaves entries used by
     * this task.
     */
    final GameStore coordinator;
    /**
     * Completed at most once. Later calls to complete have no effect, so the first outcome is the
     * one the handle and the sink see.
     */
    final CompletableFuture<SaveOutcome> result = new CompletableFuture<>();
    private final ValueReceiver result_sink;

    /** Set once the task has been cancelled or claimed for cancellation. */
    volatile boolean cancelled;

    /**
     * While it is set on this task or on a task it is chained to, the save
     * cannot be claimed for cancellation.
     */
    boolean blocked;

    /** The task this one is chained to, if any. */
    SaveTask parent;

    final BoardGamesCore.Tasks.SaveListener save_listener;
    final VoidAction request;
    final Path path;
    final BoardGamesCore.GameRecord.GameRecord collection;
    final Supplier<BoardGamesCore.GameRecord.GameRecord> collection_supplier;
    final BoardGameLocalization localization;
    final BoardGamesCore.FileHandling.FileFormat.FileFormat file_format;

    final StartupMessageTask message;

    /** The future of the work currently running for this task. */
    private volatile Future<?> pending;

    /**
     * Read and written only under coordinator.lock. It makes finish act once, so a cancel that
     * arrives after the task has finished changes nothing.
     */
    private boolean finished;

    SaveTask(GameStore coordinator, Path game_file, StartupMessageTask message,
            BoardGamesCore.GameRecord.GameRecord game_collection, BoardGamesCore.FileHandling.FileFormat.FileFormat file_format,
            BoardGameLocalization preferences, BoardGamesCore.Tasks.SaveListener save_listener,
            VoidAction not_done_request, ValueReceiver result_sink,
            Supplier<BoardGamesCore.GameRecord.GameRecord> collection_supplier) {

        this.coordinator = coordinator;
        this.path = game_file;
        this.message = message;
        collection = game_collection;
        this.collection_supplier = collection_supplier;
        this.file_format = file_format;
        localization = preferences;
        this.save_listener = save_listener;
        request = not_done_request;
        this.result_sink = result_sink;

        // With a null sink, the outcome is only available through result.
        if (result_sink != null) {
            result.whenComplete(this::notifySink);
        }

    }

    /** Completes the task with the outcome of the given task. */
    private void chainTo(SaveTask parent) {
        parent.result.whenComplete(this::completeWithOutcome);
    }

    /**
     * Records the future of the current work and cancels it at once if the
     * task has already been cancelled.
     */
    private void setPending(Future<?> future) {
        // The write comes before the check, and stopWork does the reverse: it sets cancelled, then
        // reads pending. Both fields are volatile, so in any race at least one side sees the
        // other, and the future is always cancelled.
        this.pending = future;
        if (cancelled) {
            future.cancel(true);
        }
    }

    /**
     * Claims the task for cancellation, unless it or a task it is chained to
     * is blocked.
     */
    final boolean tryClaim() {
        // The chain walk runs under the coordinator's lock. blocked is not volatile, so it must be
        // set and cleared under the same lock to be seen here.
        synchronized (coordinator.lock) {
            for (SaveTask task = this; task != null; task = task.parent) {
                if (task.blocked) {
                    return false;
                }
            }
            // Only this task is marked. Tasks further up the chain are left unchanged.
            cancelled = true;
            return true;
        }
    }

    /** Cancels the save and completes it as cancelled. */
    final void cancel() {
        stopWork();
        finish(SaveOutcome.cancelled);
    }

    /** Cancels the save at the request of its handle and completes it as cancelled. */
    final void cancelOnFailure() {
        stopWork();
        finish(SaveOutcome.cancelled);
    }

    /**
     * Marks the task cancelled, cancels the file format's work and whichever
     * future currently represents the task.
     */
    private void stopWork() {

        // This is set first so that a future recorded later by setPending is cancelled as soon as
        // it arrives.
        cancelled = true;
        file_format.cancel();

        // Read once into a local, because pending may be replaced between the null check and the
        // cancel.
        final var future = pending;

        if (future != null) {
            future.cancel(true);
        }

    }

    private void finish(SaveOutcome outcome) {

        final boolean mine;
        final SaveTask chained;
        // finished is checked and set under the lock, so when two threads try to finish, only one
        // of them proceeds.
        synchronized (coordinator.lock) {
            if (finished) {
                return;
            }
            finished = true;
            // Only a task without a parent removes its entry and completes its result.
            chained = parent;
            mine = chained == null;
            // The entry is removed only if it still points at this task. A newer save for the same
            // path may have replaced it, and that entry must stay.
            if (mine && coordinator.activeSaves.get(path) == this) {
                coordinator.activeSaves.remove(path);
            }
        }

        // Completed outside the lock, because complete runs the attached callbacks on this thread.
        if (mine) {
            result.complete(outcome);
        } else {
            chainTo(chained);
        }

    }

    private void completeWithOutcome(SaveOutcome outcome, Throwable failure) {
        outcome = failure == null ? outcome : SaveOutcome.failed;
        if (outcome == SaveOutcome.committed) {
            coordinator.submit(this);
        }
        result.complete(outcome);
    }

    /** Reports the outcome to the sink; a failure is reported as failed. */
    private void notifySink(SaveOutcome outcome, Throwable failure) {
        // An exceptional completion becomes failed, so the sink never receives the throwable.
        final var reported = failure == null ? outcome : SaveOutcome.failed;
        result_sink.receive(reported);
    }


}
