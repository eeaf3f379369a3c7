// Stand-in for the toolkit's ProgressRange: how far a task has got, out of how much
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record ProgressRange(long value, long maximum) {
    public ProgressRange {
        if (maximum < 0 || value < 0 || value > maximum) {
            throw new IllegalArgumentException("progress " + value + " of " + maximum);
        }
    }

    /** The share done, from 0 to 1. */
    public double fraction() {
        return maximum == 0 ? 0 : (double) value / maximum;
    }
}
