// Stand-in for the toolkit's TaskHost: runs work off the event thread and hands back its outcome
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

public class TaskHost {
    /** Runs {@code work} on {@code executor}, then hands its value or failure to {@code completion}. */
    public <V> void submit(Callable<V> work, BiConsumer<? super V, ? super Throwable> completion, Executor executor) {
        CompletableFuture.supplyAsync(() -> {
            try {
                return work.call();
            } catch (Exception failure) {
                throw new CompletionException(failure);
            }
        }, executor).whenComplete((value, failure) -> completion.accept(value,
                failure instanceof CompletionException wrapped && wrapped.getCause() != null ? wrapped.getCause() : failure));
    }

    /** As {@link #submit}: {@code work} runs on {@code executor}, its outcome goes to {@code completion}. */
    public <V> void runInBackground(Callable<V> work, BiConsumer<? super V, ? super Throwable> completion,
                                    Executor executor) {
        submit(work, completion, executor);
    }

    /** As {@link #submit}: {@code work} runs on {@code executor}, its outcome goes to {@code completion}. */
    public <V> void run(Callable<V> work, BiConsumer<? super V, ? super Throwable> completion, Executor executor) {
        submit(work, completion, executor);
    }
}
