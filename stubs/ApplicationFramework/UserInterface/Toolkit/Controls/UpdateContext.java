// Stand-in for the toolkit's update context: the UI context of a host panel
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** What an update pass hands the code that changes controls: batches that refresh the host when committed. */
public class UpdateContext implements UiContext {

    private final ControlHostPanel host;

    public UpdateContext(ControlHostPanel host) {
        this.host = host;
    }

    @Override
    public UpdateBatch beginBatch() {
        return new UpdateBatch(() -> {
            if (host != null) {
                host.treeChanged();
            }
        });
    }

    /** A new batch of changes, as {@link #beginBatch()}. */
    public UpdateBatch begin() {
        return beginBatch();
    }
}
