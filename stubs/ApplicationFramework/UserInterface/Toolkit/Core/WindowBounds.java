// Stand-in for the toolkit's WindowBounds: a window's smallest and starting size, with an optional maximum
package ApplicationFramework.UserInterface.Toolkit.Core;

public record WindowBounds(int minWidth, int minHeight, int width, int height, WindowBounds maximum) {
    public static WindowBounds of(int minWidth, int minHeight, int width, int height) {
        return new WindowBounds(minWidth, minHeight, width, height, null);
    }

    /** These bounds, kept no larger than the maximum's size. */
    public WindowBounds withMaximum(WindowBounds maximum) {
        return new WindowBounds(minWidth, minHeight, width, height, maximum);
    }
}
