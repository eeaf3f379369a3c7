// Stand-in for the desktop toolkit's WindowPlacement: where a window was and whether it was maximized
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public record WindowPlacement(int x, int y, int width, int height, boolean isMaximized) {
    public static WindowPlacement of(WindowState state) {
        return new WindowPlacement(state.x(), state.y(), state.width(), state.height(), state.isMaximized());
    }

    /** Whether the placement has bounds: a width and a height above zero. */
    public boolean hasBounds() {
        return width > 0 && height > 0;
    }

    /** The window's bounds. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds() {
        return new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(x, y, width, height);
    }
}
