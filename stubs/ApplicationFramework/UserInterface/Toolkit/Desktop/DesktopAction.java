// Stand-in for DesktopAction
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DesktopAction {
}
