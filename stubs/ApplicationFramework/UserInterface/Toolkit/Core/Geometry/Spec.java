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

    public static Spec atLeast(int value) {
        return new Spec(value, UNBOUNDED);
    }

    public static Spec between(int min, int max) {
        return new Spec(min, max);
    }

    public static Spec of(int min, int max) {
        return new Spec(min, max);
    }

    public static Spec unbounded() {
        return new Spec(0, UNBOUNDED);
    }
}
