// Stand-in for the toolkit's Session: a window's session of changes, which opens batches of them
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface Session extends UiContext {
    @Override
    UpdateBatch beginBatch();
}
