// Stand-in for the toolkit's Spec: a measure specification along one axis (exact, at most, or free) (the same value as SizeLimit, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Spec extends SizeSpec {
    Spec(int minimum, int maximum) {
        super(minimum, maximum);
    }

    public static Spec exactly(int value) {
        return new Spec(value, value);
    }

    public static Spec atMost(int value) {
        return new Spec(0, value);
    }

}
