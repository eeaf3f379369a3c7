// Stand-in for the toolkit's window context: the shown window of a control tree
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context of a shown toolkit window: its window, its host panel and its batches. */
public class WindowContext implements DisplayContext, PanelContext, ShownContext, FocusEvent {

    private final ToolkitWindow window;
    private final ControlHostPanel host;
    /** The panels opened in this window, in the order they were opened. */
    private final java.util.concurrent.CopyOnWriteArrayList<Object> openPanels = new java.util.concurrent.CopyOnWriteArrayList<>();

    public WindowContext(ToolkitWindow window, ControlHostPanel host) {
        this.window = window;
        this.host = host;
    }

    public ToolkitWindow window() {
        return window;
    }

    /** The host panel that shows the window's controls. */
    public ControlHostPanel host() {
        return host;
    }

    /** A new batch; committing it applies its changes and refreshes the window. */
    @Override
    public MutationBatch beginBatch() {
        MutationBatch batch = new MutationBatch();
        if (host != null) {
            batch.add(host::treeChanged);
        }
        return batch;
    }

    @Override
    public <T> void load(java.util.concurrent.Callable<T> task,
            java.util.function.BiConsumer<? super T, ? super Throwable> apply, java.util.concurrent.Executor executor) {
        ShownContext.super.load(task, apply, executor);
    }

    @Override
    public MutationBatch newBatch() {
        return beginBatch();
    }

    /**
     * Opens the panel: it counts among the open panels and the window is refreshed; a panel that
     * rebuilds itself from its state (a StatefulView) does so on the event thread, at each opening.
     */
    @Override
    public void open(Object panel) {
        java.util.Objects.requireNonNull(panel, "panel");
        if (openPanels.addIfAbsent(panel) && host != null) {
            host.treeChanged();
        }
        if (panel instanceof StatefulView view) {
            java.awt.EventQueue.invokeLater(view::refresh);
        }
    }
}
