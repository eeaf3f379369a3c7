// Stand-in for the desktop toolkit's WindowState: where a window is and whether it shows, at one moment
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/**
 * @param isVisible whether the window was made visible
 * @param isShowing whether it is on screen now
 */
public record WindowState(boolean isVisible, boolean isShowing, boolean isMaximized, int x, int y, int width,
        int height) {
}
