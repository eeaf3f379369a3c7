// Stand-in for the toolkit's SizeRange: the range of lengths allowed along one axis (the same value as SizeLimit, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class SizeRange extends Range {
    SizeRange(int minimum, int maximum) {
        super(minimum, maximum);
    }

    public static SizeRange exactly(int value) {
        return new SizeRange(value, value);
    }

    public static SizeRange atMost(int value) {
        return new SizeRange(0, value);
    }

    public static SizeRange atLeast(int value) {
        return new SizeRange(value, UNBOUNDED);
    }

    public static SizeRange between(int min, int max) {
        return new SizeRange(min, max);
    }

    public static SizeRange unbounded() {
        return new SizeRange(0, UNBOUNDED);
    }
}
