// Stand-in for the toolkit's WindowHandle: a shown window, which opens batches of changes to its controls
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface WindowHandle {
    MutationBatch beginBatch();
}
