// Stand-in for the toolkit's UpdateWindow: a batch of control changes that applies when it is closed
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class UpdateWindow extends UpdateBatch {
    public UpdateWindow(Runnable onCommit) {
        super(onCommit);
    }

    /** Applies the changes made through this window. */
    public void close() {
        commit();
    }
}
