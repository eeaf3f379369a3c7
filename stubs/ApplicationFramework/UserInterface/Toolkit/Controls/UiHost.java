// Stand-in for the toolkit's UiHost: what shows a tree of controls, and opens batches of changes to it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface UiHost {
    /** A new batch; its changes apply when the caller commits or submits it. */
    UpdateBatch beginUpdate();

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
