// Stand-in for DesktopView
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DesktopView implements DesktopPane {
}
