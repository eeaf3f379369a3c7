// Stand-in for the toolkit's ProgressValue: how much of a task is done, out of its total
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ProgressValue extends ProgressRange {
    public ProgressValue(long done, long total) {
        super(done, total);
    }

    public ProgressRange toRange() {
        return this;
    }
}
