package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * The task a {@link SingleTaskRunner} is running: its work runs on the runner's workers, and its
 * outcome comes back on the event thread, where the runner is freed and the callback is told.
 *
 * <p>The work is the callback's own, when the callback is also a {@link Runnable}.</p>
 */
final class ActiveTask implements Runnable, BiConsumer<Object, Throwable> {

    private final SingleTaskRunner runner;
    final TaskCallback callback;

    ActiveTask(SingleTaskRunner runner, TaskCallback callback) {
        this.runner = Objects.requireNonNull(runner, "runner");
        this.callback = Objects.requireNonNull(callback, "callback");
    }

    /** Runs on a worker thread. */
    @Override
    public void run() {
        if (callback instanceof Runnable work) {
            work.run();
        }
    }

    /** Runs on the event thread once the work has ended. */
    @Override
    public void accept(Object ignored, Throwable error) {
        if (error != null) {
            runner.finish(this, error);
            return;
        }
        // A task that was cancelled or replaced meanwhile reports nothing.
        if (runner.task != this) {
            return;
        }
        runner.task = null;
        callback.onSuccess();
    }
}
