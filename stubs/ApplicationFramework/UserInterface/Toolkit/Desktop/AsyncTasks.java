// Stand-in for the desktop toolkit's AsyncTasks: runs work off the event thread and hands its outcome on
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

/** Runs work on a background thread, then the handler with its result or failure on the executor. */
public final class AsyncTasks {
    public <T> void submit(Callable<T> task, BiConsumer<? super T, Throwable> handler, Executor executor) {
        java.util.Objects.requireNonNull(task, "task");
        java.util.Objects.requireNonNull(handler, "handler");
        java.util.Objects.requireNonNull(executor, "executor");
        CompletableFuture.runAsync(() -> {
            T result = null;
            Throwable failure = null;
            try {
                result = task.call();
            } catch (Exception | LinkageError thrown) {
                failure = thrown;
            }
            T value = result;
            Throwable cause = failure;
            executor.execute(() -> handler.accept(value, cause));
        });
    }
}
