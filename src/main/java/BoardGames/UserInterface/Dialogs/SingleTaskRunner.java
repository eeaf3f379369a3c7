package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatcher;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolkitWindow;

import java.awt.EventQueue;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs at most one task at a time and admits no new one after a cancel.
 */
final class SingleTaskRunner {

    private final Executor workers;

    /** Present from {@code start} until the task finishes or is cancelled. */
    ActiveTask task;

    /** Set by {@code cancel}; no later submission runs. */
    private boolean cancelled;

    SingleTaskRunner(Executor executor) {
        this.workers = Objects.requireNonNull(executor, "workers");
    }

    /** Whether a task is running. */
    boolean hasTask() {
        return task != null;
    }

    /** Whether {@code cancel} has been called. */
    boolean isCancelled() {
        return cancelled;
    }

    /**
     * Runs {@code callback} unless a task is already running or the
     * runner is cancelled; its outcome comes back on the event thread in
     * one batch of {@code view}, which repaints the view when committed.
     */
    void start(TaskCallback callback, UpdateBatcher view) {
        if (cancelled || task != null) {
            return;
        }
        var newTask = new ActiveTask(this, callback);
        // The task is recorded before it is submitted, so a second start made during submission
        // returns early.
        task = newTask;
        workers.execute(() -> {
            Throwable failure = null;
            try {
                newTask.run();
            } catch (RuntimeException | Error error) {
                failure = error;
            }
            Throwable outcome = failure;
            EventQueue.invokeLater(() -> {
                UpdateBatch batch = view.begin();
                try {
                    newTask.accept(null, outcome);
                } finally {
                    batch.commit();
                }
            });
        });
    }

    /**
     * Runs {@code callback} through the window's tasks, unless a task is
     * already running or the runner is cancelled; as
     * {@link #start(TaskCallback, UpdateBatcher)}.
     */
    void start(TaskCallback callback, ToolkitWindow window) {
        if (cancelled || task != null) {
            return;
        }
        var newTask = new ActiveTask(this, callback);
        task = newTask;
        window.getTasks().submit(Executors.callable(newTask), newTask, workers);
    }

    /**
     * Stops the runner: the running task is forgotten and no later
     * submission runs.
     */
    void cancel() {
        cancelled = true;
        // Clearing the task also turns a late finish from it into a no-op, because finish compares
        // against the current task.
        task = null;
    }

    /**
     * Frees the runner and passes the failure to the task's callback. A
     * task that is no longer the current one is ignored. Errors other than
     * a {@code LinkageError} are rethrown.
     */
    void finish(ActiveTask active, Throwable error) {
        if (task != active) {
            return;
        }
        task = null;
        // The runner is freed first; an Error other than a LinkageError then skips the callback.
        if (error instanceof Error fatal && !(fatal instanceof LinkageError)) {
            throw fatal;
        }
        active.callback.onFailure(error);
    }
}
