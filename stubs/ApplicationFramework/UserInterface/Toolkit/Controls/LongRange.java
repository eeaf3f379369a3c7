// Stand-in for the toolkit's LongRange: the smallest and largest whole number a field or slider takes
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LongRange extends NumberRange {
    public LongRange(long min, long max) {
        super(min, max);
    }

    public long min() {
        return minimum();
    }

    public long max() {
        return maximum();
    }

    public boolean contains(long value) {
        return value >= min() && value <= max();
    }

    /** The value moved into the range. */
    public long clamp(long value) {
        return Math.clamp(value, min(), max());
    }
}
