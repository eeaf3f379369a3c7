// Stand-in for the desktop toolkit's WindowPlacement: where a window was and whether it was maximized
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public record WindowPlacement(int x, int y, int width, int height, boolean isMaximized) {
    public static WindowPlacement of(WindowState state) {
        return new WindowPlacement(state.x(), state.y(), state.width(), state.height(), state.isMaximized());
    }
}
