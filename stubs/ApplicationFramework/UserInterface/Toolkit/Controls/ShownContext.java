// Stand-in for the toolkit's shown context (a window context seen by a presenter)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context a presenter is shown in. */
public interface ShownContext {
    /** A new batch of changes to the shown window's controls; committing it refreshes the window. */
    MutationBatch newBatch();

    /** Runs {@code task} on {@code executor}, then hands its result or failure to {@code apply} on the UI (Swing's event) thread. */
    default <T> void load(java.util.concurrent.Callable<T> task,
            java.util.function.BiConsumer<? super T, ? super Throwable> apply, java.util.concurrent.Executor executor) {
        java.util.Objects.requireNonNull(task, "task");
        java.util.Objects.requireNonNull(apply, "apply");
        java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                return task.call();
            } catch (Exception failure) {
                throw new java.util.concurrent.CompletionException(failure);
            }
        }, executor).whenComplete((value, failure) -> {
            Throwable cause = failure instanceof java.util.concurrent.CompletionException wrapped
                    && wrapped.getCause() != null ? wrapped.getCause() : failure;
            javax.swing.SwingUtilities.invokeLater(() -> apply.accept(value, cause));
        });
    }

}
