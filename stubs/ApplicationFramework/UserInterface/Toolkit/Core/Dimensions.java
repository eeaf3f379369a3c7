// Stand-in for the toolkit's Dimensions: a window's smallest and preferred size, with an optional second choice
package ApplicationFramework.UserInterface.Toolkit.Core;

public record Dimensions(int minWidth, int minHeight, int width, int height, Dimensions alternative) {
    public static Dimensions of(int width, int height) {
        return new Dimensions(0, 0, width, height, null);
    }

    public static Dimensions range(int minWidth, int minHeight, int width, int height) {
        return new Dimensions(minWidth, minHeight, width, height, null);
    }

    /** These dimensions, with another set the window may use instead (e.g. a taller layout). */
    public Dimensions withAlternative(Dimensions other) {
        return new Dimensions(minWidth, minHeight, width, height, other);
    }
}
