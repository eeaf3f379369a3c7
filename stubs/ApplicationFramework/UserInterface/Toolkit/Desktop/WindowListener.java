// Stand-in for the desktop toolkit's WindowListener: hears that a window closed, and why
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface WindowListener {
    void onWindowClosed(DesktopWindow window, CloseReason reason);
}
