// Stand-in for the toolkit's UiHost: what shows a tree of controls, and opens batches of changes to it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface UiHost {
    /** A new batch; its changes apply when the caller commits or submits it. */
    UpdateBatch beginUpdate();
}
