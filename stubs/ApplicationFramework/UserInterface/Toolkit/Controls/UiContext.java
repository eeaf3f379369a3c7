// Stand-in for the toolkit's UI context: hands out batches of changes to controls
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The UI context code that changes controls runs in: it hands out batches of changes. */
public interface UiContext {

    /** A new batch; committing it applies its changes and refreshes the window. */
    UpdateBatch beginBatch();

    /** A new batch of edits, as {@link #beginBatch()}. */
    default EditBatch edit() {
        return beginBatch();
    }

    /** Runs the task later on the UI (Swing's event) thread, after the events already queued. */
    default void schedule(Runnable task) {
        javax.swing.SwingUtilities.invokeLater(java.util.Objects.requireNonNull(task, "task"));
    }

    /**
     * Runs {@code work} on {@code executor}, then hands its result, or its failure, to
     * {@code completion} on the UI thread. Cancelling the pending task stops the work; its outcome
     * is then not handed on.
     */
    default <T> PendingTask<T> runInBackground(java.util.concurrent.Callable<T> work,
            java.util.function.BiConsumer<? super T, Throwable> completion, java.util.concurrent.Executor executor) {
        java.util.Objects.requireNonNull(work, "work");
        java.util.Objects.requireNonNull(completion, "completion");
        java.util.concurrent.CompletableFuture<T> future = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                return work.call();
            } catch (Exception failure) {
                throw new java.util.concurrent.CompletionException(failure);
            }
        }, executor);
        future.whenComplete((value, failure) -> {
            if (future.isCancelled()) {
                return;
            }
            Throwable cause = failure instanceof java.util.concurrent.CompletionException wrapped
                    && wrapped.getCause() != null ? wrapped.getCause() : failure;
            javax.swing.SwingUtilities.invokeLater(() -> completion.accept(value, cause));
        });
        return new PendingTask<>(future);
    }
}
