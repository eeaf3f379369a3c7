// Stand-in for the toolkit's TaskRunner: runs a dialog's background tasks and hands each outcome back on the toolkit's thread
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;

/**
 * Runs a task on the executor it is given; when the task ends, its value (or the failure it threw)
 * goes to the callback on the toolkit's event thread, Swing's. A task the executor refuses is not
 * run and gets no completion.
 */
public class TaskRunner {

    /** What became of a submission: whether the executor refused the task. */
    public record Submission(boolean rejected) {
        public boolean isRejected() {
            return rejected;
        }
    }

    public TaskRunner() {
    }

    /**
     * Runs {@code task} on {@code executor}; its value or failure then goes to {@code callback} on
     * the event thread. A refused task is reported as rejected, and its callback is never called.
     */
    public <T> Submission submit(Callable<? extends T> task, BiConsumer<? super T, ? super Throwable> callback,
                                 Executor executor) {
        Objects.requireNonNull(task, "task");
        Objects.requireNonNull(callback, "callback");
        Objects.requireNonNull(executor, "executor");
        try {
            executor.execute(() -> {
                T value = null;
                Throwable failure = null;
                try {
                    value = task.call();
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                deliver(callback, value, failure);
            });
            return new Submission(false);
        } catch (RejectedExecutionException refused) {
            return new Submission(true);
        }
    }

    /**
     * As {@link #submit}, but a task that the executor refuses is an error: the
     * RejectedExecutionException reaches the caller.
     */
    public <T> void run(Callable<? extends T> task, BiConsumer<? super T, ? super Throwable> callback,
                        Executor executor) {
        if (submit(task, callback, executor).isRejected()) {
            throw new RejectedExecutionException("the executor refused the task");
        }
    }

    private static <T> void deliver(BiConsumer<? super T, ? super Throwable> callback, T value, Throwable failure) {
        if (SwingUtilities.isEventDispatchThread()) {
            callback.accept(value, failure);
        } else {
            SwingUtilities.invokeLater(() -> callback.accept(value, failure));
        }
    }
}
