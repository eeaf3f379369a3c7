// Stand-in for the toolkit's PresenterContent: the content a presenter drives, its lifecycle and its batches
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface PresenterContent {
    ContentLifecycle getLifecycle();

    /** Opens the batches of changes to the content. */
    UpdateBatcher getBatches();
}
