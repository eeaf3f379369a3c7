package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGames.UserInterface.Dialogs.DialogMessages;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.function.BiConsumer;

/**
 * One piece of cancellable Player Explorer background work. Cancelling it
 * interrupts a running worker; the result or failure is always handed back
 * through the window's task runner.
 */
final class CancellableTask<Value> implements Runnable {

    /** Window that owns this task. */
    private final PlayerExplorerWindow window;
    /** Work executed off the UI thread. */
    private final Callable<Value> work;
    /** Receives the result or failure. */
    private final BiConsumer<Value, Throwable> onDone;

    /** Set between start and finish of the work only. */
    private Thread runner;
    /**
     * Once set, it is never cleared; it is read under the same lock as runner.
     */
    private boolean cancelled;

    CancellableTask(PlayerExplorerWindow window, Callable<Value> work,
            BiConsumer<Value, Throwable> onDone) {
        this.window = window;
        this.work = work;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        Value value = null;
        Throwable error = null;
        // Exactly one delivery happens per run, whether the work ran, failed or never started.
        if (tryStart()) {
            try {
                value = work.call();
            } catch (Throwable failure) {
                error = failure;
            } finally {
                // Runs before delivery, so any cancel interrupt is cleared before the thread does
                // anything else.
                finishRun();
            }
        } else {
            error = new CancellationException(
                    "The Player Explorer window ended before this work began");
        }
        deliverOnUi(value, error);
    }

    private synchronized boolean tryStart() {
        if (cancelled) {
            return false;
        }
        // Recorded under the lock: cancel either sees this thread and interrupts it, or this
        // method has already seen cancelled.
        runner = Thread.currentThread();
        return true;
    }

    private synchronized void finishRun() {
        runner = null;
        // The task owns the worker while it runs; a leaked interrupt must not
        // cancel the next task sharing the executor thread.
        if (cancelled) {
            Thread.interrupted();
        }
    }

    /** Signals cancellation and interrupts a running background wait. */
    final synchronized void cancel() {
        cancelled = true;
        Thread current = Thread.currentThread();
        // Cancelling from inside the work does not interrupt its own thread.
        if (runner != null && runner != current) {
            runner.interrupt();
        }
    }

    /** Hands the result to the window's task runner. */
    final void deliverOnUi(Value value, Throwable error) {
        TaskDelivery<Value> callback = new TaskDelivery<>(this, value, error);
        try {
            window.taskRunner.post(callback);
        } catch (RuntimeException failure) {
            // The runner refused the handoff; report the failure instead of
            // losing it.
            DialogMessages.reportError(window.application,
                    "Player Explorer work failed", failure);
        }
    }

    /** Removes this task from the window's pending set and passes on the result. */
    final void complete(Value value, Throwable error) {
        // Removed from the pending set before onDone runs, so the callback sees the task as
        // finished.
        window.pendingTasks.remove(this);
        onDone.accept(value, error);
    }
}
