// Stand-in for the toolkit's Bounds: a window's place and size on the screen (x, y, width, height)
package ApplicationFramework.UserInterface.Toolkit.Core;

public record Bounds(int x, int y, int width, int height) {
    public static Bounds of(int x, int y, int width, int height) {
        return new Bounds(x, y, width, height);
    }

    public static Bounds ofSize(int width, int height) {
        return new Bounds(0, 0, width, height);
    }

    /** This size placed inside the given area: moved to its corner and cut to its size. */
    public Bounds within(Bounds area) {
        return new Bounds(area.x, area.y, Math.min(width, area.width), Math.min(height, area.height));
    }
}
