// Stand-in for the toolkit's SizeSpec: a size specification along one axis (exact or free) (the same value as SizeLimit, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class SizeSpec extends SizeLimit {
    SizeSpec(int minimum, int maximum) {
        super(minimum, maximum);
    }

    public static SizeSpec exactly(int value) {
        return new SizeSpec(value, value);
    }

    public static SizeSpec atMost(int value) {
        return new SizeSpec(0, value);
    }

    public static SizeSpec unbounded() {
        return new SizeSpec(0, UNBOUNDED);
    }
}
