// Stand-in for the toolkit's Range: a range of lengths along one axis (the same value as SizeLimit, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Range extends Spec {
    Range(int minimum, int maximum) {
        super(minimum, maximum);
    }

    public static Range exactly(int value) {
        return new Range(value, value);
    }

    public static Range atMost(int value) {
        return new Range(0, value);
    }

    public static Range atLeast(int value) {
        return new Range(value, UNBOUNDED);
    }

    public static Range between(int min, int max) {
        return new Range(min, max);
    }

    public static Range of(int min, int max) {
        return new Range(min, max);
    }

    public static Range unbounded() {
        return new Range(0, UNBOUNDED);
    }
}
