// Stand-in for the desktop toolkit's WindowShownListener: hears that a window is on screen
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface WindowShownListener extends ActivationHandler {
    void windowShown(DesktopWindow window);
}
