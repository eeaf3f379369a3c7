// Stand-in for the toolkit's UI context: hands out update batches whose commit refreshes the window
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The UI context code that changes controls runs in: it hands out batches of changes. */
public class UiContext {

    private final ControlHostPanel host;

    public UiContext(ControlHostPanel host) {
        this.host = host;
    }

    /** The host panel whose controls the batches change, or null. */
    public ControlHostPanel host() {
        return host;
    }

    /** A new batch; committing it applies its changes and refreshes the window. */
    public UpdateBatch beginBatch() {
        return new UpdateBatch(this::refresh);
    }

    /** A new batch of edits, as {@link #beginBatch()}. */
    public EditBatch edit() {
        return beginBatch();
    }

    /** Lays out and repaints the window after a batch committed. */
    void refresh() {
        if (host != null) {
            host.treeChanged();
        }
    }
}
