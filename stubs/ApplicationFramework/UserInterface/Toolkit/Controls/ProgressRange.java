// Stand-in for the toolkit's ProgressRange: how far a task has got, out of how much
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ProgressRange {
    private final long value;
    private final long maximum;

    public ProgressRange(long value, long maximum) {
        if (maximum < 0 || value < 0 || value > maximum) {
            throw new IllegalArgumentException("progress " + value + " of " + maximum);
        }
        this.value = value;
        this.maximum = maximum;
    }

    public long value() {
        return value;
    }

    public long maximum() {
        return maximum;
    }

    /** The share done, from 0 to 1. */
    public double fraction() {
        return maximum == 0 ? 0 : (double) value / maximum;
    }
}
