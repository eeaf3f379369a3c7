// Stand-in for DesktopHandler
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DesktopHandler {
}
