// Stand-in for the toolkit's ProgressValue: how much of a task is done, out of its total
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record ProgressValue(long done, long total) {
    public ProgressValue {
        if (total < 0 || done < 0 || done > total) {
            throw new IllegalArgumentException("progress " + done + " of " + total);
        }
    }

    public ProgressRange toRange() {
        return new ProgressRange(done, total);
    }
}
