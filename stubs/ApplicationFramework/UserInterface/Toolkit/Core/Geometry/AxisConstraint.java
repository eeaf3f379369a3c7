// Stand-in for the toolkit's AxisConstraint: the range of lengths a layout allows along one axis (the same value as SizeLimit, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class AxisConstraint extends Extent {
    AxisConstraint(int minimum, int maximum) {
        super(minimum, maximum);
    }

    public static AxisConstraint exactly(int value) {
        return new AxisConstraint(value, value);
    }

    public static AxisConstraint atMost(int value) {
        return new AxisConstraint(0, value);
    }

    public static AxisConstraint atLeast(int value) {
        return new AxisConstraint(value, UNBOUNDED);
    }

    public static AxisConstraint between(int min, int max) {
        return new AxisConstraint(min, max);
    }

    public static AxisConstraint unbounded() {
        return new AxisConstraint(0, UNBOUNDED);
    }
}
