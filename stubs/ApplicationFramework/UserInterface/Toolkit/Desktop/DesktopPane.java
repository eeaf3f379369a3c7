// Stand-in for the desktop toolkit's DesktopPane: the desktop as the application sees it
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** The desktop: the program's windows live on it. */
public interface DesktopPane {
}
