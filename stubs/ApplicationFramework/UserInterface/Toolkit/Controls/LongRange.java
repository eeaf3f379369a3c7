// Stand-in for the toolkit's LongRange: the smallest and largest whole number a field or slider takes
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record LongRange(long min, long max) {
    public LongRange {
        if (min > max) {
            throw new IllegalArgumentException("range " + min + ".." + max);
        }
    }

    public boolean contains(long value) {
        return value >= min && value <= max;
    }

    /** The value moved into the range. */
    public long clamp(long value) {
        return Math.clamp(value, min, max);
    }
}
