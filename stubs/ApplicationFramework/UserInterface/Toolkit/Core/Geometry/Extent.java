// Stand-in for the toolkit's Extent: the lengths allowed along one axis, from a minimum to an optional maximum (the same value as SizeLimit, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Extent extends SizeRange {
    Extent(int minimum, int maximum) {
        super(minimum, maximum);
    }

    public static Extent exactly(int value) {
        return new Extent(value, value);
    }

    public static Extent atMost(int value) {
        return new Extent(0, value);
    }

    public static Extent atLeast(int value) {
        return new Extent(value, UNBOUNDED);
    }

    public static Extent between(int min, int max) {
        return new Extent(min, max);
    }

    public static Extent of(int min, int max) {
        return new Extent(min, max);
    }

    public static Extent unbounded() {
        return new Extent(0, UNBOUNDED);
    }
}
