// Stand-in for the toolkit's NumberRange: the smallest and largest number a field takes
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class NumberRange {
    private final long minimum;
    private final long maximum;

    public NumberRange(long minimum, long maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("range " + minimum + ".." + maximum);
        }
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public long minimum() {
        return minimum;
    }

    public long maximum() {
        return maximum;
    }

    /** The nearest value in the range. */
    public long clamp(long value) {
        return Math.clamp(value, minimum, maximum);
    }
}
