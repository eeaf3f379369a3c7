// Stand-in for the toolkit's UiHost: what shows a tree of controls, and opens batches of changes to it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface UiHost extends AnnotationsOwner {
    /** A new batch; its changes apply when the caller commits or submits it. */
    UpdateBatch beginUpdate();

    /** A host's content is changed in the batches it begins. */
    @Override
    default UpdateBatch beginBatch() {
        return beginUpdate();
    }

    /** As {@link #track}: {@code completion} hears of the settled stage on the UI thread. */
    default <T> void onCompletion(java.util.concurrent.CompletionStage<T> stage,
            java.util.function.BiConsumer<? super T, ? super Throwable> completion) {
        track(stage, completion);
    }

    /** Runs {@code work} on {@code executor}, then hands its result or failure to {@code handler} on the UI thread. */
    default <T> void schedule(java.util.concurrent.Callable<T> work,
            java.util.function.BiConsumer<? super T, ? super Throwable> handler, java.util.concurrent.Executor executor) {
        java.util.Objects.requireNonNull(work, "work");
        track(java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                return work.call();
            } catch (Exception failure) {
                throw new java.util.concurrent.CompletionException(failure);
            }
        }, executor), handler);
    }

    /** When {@code stage} settles, hands its value or failure to {@code completion} on the UI (Swing's event) thread. */
    default <T> void track(java.util.concurrent.CompletionStage<T> stage,
            java.util.function.BiConsumer<? super T, ? super Throwable> completion) {
        java.util.Objects.requireNonNull(completion, "completion");
        stage.whenComplete((value, failure) -> {
            Throwable cause = failure instanceof java.util.concurrent.CompletionException wrapped
                    && wrapped.getCause() != null ? wrapped.getCause() : failure;
            javax.swing.SwingUtilities.invokeLater(() -> completion.accept(value, cause));
        });
    }
}
