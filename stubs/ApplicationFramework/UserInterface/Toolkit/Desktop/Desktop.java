// Stand-in for the desktop toolkit's Desktop: the desktop as seen from a view, reached through the view's window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface Desktop {
    /** The desktop window questions are shown over, or {@code null} while none is open. */
    DesktopWindow desktopWindow();
}
