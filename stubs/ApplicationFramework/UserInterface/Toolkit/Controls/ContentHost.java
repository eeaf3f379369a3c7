// Stand-in for the toolkit's ContentHost: a control that shows one content control at a time and batches changes to it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Objects;

/**
 * Holds one content control, which fills it, and can swap it for another. It is the session its
 * content's changes are made in: a batch it begins lays it out again once committed.
 */
public class ContentHost extends Widget implements Session, AnnotationsOwner, UiHost, ContentNode {
    private Control content;
    private ContentPane pane;

    ContentHost(Object key, Control content) {
        super(key, "");
        show(content);
    }

    public static ContentHostBuilder builder() {
        return new ContentHostBuilder();
    }

    @Override
    public UpdateBatch beginBatch() {
        return new UpdateBatch(this::invalidate);
    }

    @Override
    public UpdateBatch beginUpdate() {
        return beginBatch();
    }

    /** As content of a window, the host is its own host. */
    @Override
    public ContentHost host() {
        return this;
    }

    /** The context of the window the host is shown in (none while it is in no window). */
    @Override
    public MountedContext window() {
        return new MountedContext(findHost());
    }

    /** Batches of changes to what the host shows; a committed one lays it out again. */
    @Override
    public UpdateScheduler getScheduler() {
        return new UpdateScheduler(this::invalidate);
    }

    /** The session the content's changes are made in: the host itself. */
    public Session session() {
        return this;
    }

    public Control getContent() {
        return content;
    }

    /** The pane the content sits in. */
    public ContentPane getPane() {
        if (pane == null) {
            Control shown = content;
            pane = new ContentPane(getKey(), shown) {
            };
            setChildren(List.of(pane));
        }
        return pane;
    }

    /** Swaps the content when the batch commits. */
    /** When {@code queued} completes, hands its outcome to {@code handler} on the UI thread, where the content may be changed. */
    public <T> void deliver(java.util.concurrent.CompletableFuture<T> queued,
            java.util.function.BiConsumer<? super T, ? super Throwable> handler) {
        track(queued, handler);
    }

    /** Hands the stage's outcome to {@code completion} on the UI thread. */
    public <T> void deliver(java.util.concurrent.CompletionStage<T> stage,
            java.util.function.BiConsumer<? super T, ? super Throwable> completion) {
        track(stage, completion);
    }

    /**
     * Runs {@code work} on {@code executor}, then hands its result or failure to {@code completion}
     * on the UI thread; cancelling the returned task before then drops the outcome.
     */
    public <T> PendingTask<T> submit(java.util.concurrent.Callable<T> work,
            java.util.function.BiConsumer<? super T, ? super Throwable> completion,
            java.util.concurrent.Executor executor) {
        Objects.requireNonNull(work, "work");
        Objects.requireNonNull(completion, "completion");
        java.util.concurrent.CompletableFuture<T> future = new java.util.concurrent.CompletableFuture<>();
        executor.execute(() -> {
            if (future.isDone()) {
                return;
            }
            try {
                future.complete(work.call());
            } catch (Exception | Error failure) {
                future.completeExceptionally(failure);
            }
        });
        future.whenComplete((value, failure) -> {
            if (!(failure instanceof java.util.concurrent.CancellationException)) {
                javax.swing.SwingUtilities.invokeLater(() -> completion.accept(value, failure));
            }
        });
        return new PendingTask<>(future);
    }

    /** As {@link #submit(java.util.concurrent.Callable, java.util.function.BiConsumer, java.util.concurrent.Executor)} for work without a result. */
    public PendingTask<Object> submit(Runnable work,
            java.util.function.BiConsumer<Object, ? super Throwable> completion,
            java.util.concurrent.Executor executor) {
        Objects.requireNonNull(work, "work");
        return submit(() -> {
            work.run();
            return null;
        }, completion, executor);
    }

    /** Swaps the content in one batch of the scope's, committed at once. */
    public void replaceContent(UpdateScope scope, Control replacement) {
        Objects.requireNonNull(replacement, "content");
        UpdateBatch batch = scope.beginBatch();
        setContent(batch, replacement);
        batch.commit();
    }

    public void setContent(UpdateBatch batch, Control replacement) {
        Objects.requireNonNull(replacement, "content");
        batch.add(() -> show(replacement));
    }

    private void show(Control replacement) {
        content = replacement;
        pane = null;
        setChildren(replacement == null ? List.of() : List.of(replacement));
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return getChildren().isEmpty() ? constraints.constrain(0, 0)
                : getChildren().getFirst().desiredSize(context, constraints);
    }

    @Override
    protected void layout(LayoutContext context) {
        for (Control child : getChildren()) {
            layoutChild(child, bounds(), context);
        }
    }
}
