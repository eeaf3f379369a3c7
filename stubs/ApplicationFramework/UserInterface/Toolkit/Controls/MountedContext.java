// Stand-in for the toolkit's mounted context: where a section is mounted
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context a section is mounted in: it opens update windows on its host. */
public class MountedContext implements SectionHost, SelectionHost, UiContext {

    private final ControlHostPanel host;

    public MountedContext(ControlHostPanel host) {
        this.host = host;
    }

    @Override
    public UpdateBatch beginBatch() {
        return openWindow();
    }

    /** A new batch of changes, as {@link #beginBatch()}. */
    public UpdateBatch batch() {
        return beginBatch();
    }

    /** Runs a task later on the toolkit's (Swing's) thread, after the events already queued. */
    public void defer(Runnable task) {
        java.util.Objects.requireNonNull(task, "task");
        javax.swing.SwingUtilities.invokeLater(task);
    }

    /** Opens an update window; committing it refreshes the host. */
    public UpdateWindow openWindow() {
        return new UpdateWindow(() -> {
            if (host != null) {
                host.treeChanged();
            }
        });
    }
}
