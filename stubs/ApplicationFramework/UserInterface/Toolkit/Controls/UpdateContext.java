// Stand-in for the toolkit's update context
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** What an update pass hands the code that changes controls: its batches. */
public class UpdateContext extends UiContext {

    public UpdateContext(ControlHostPanel host) {
        super(host);
    }

    /** A new batch of changes, as {@link #beginBatch()}. */
    public UpdateBatch begin() {
        return beginBatch();
    }
}
