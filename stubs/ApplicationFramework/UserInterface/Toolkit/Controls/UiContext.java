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
}
