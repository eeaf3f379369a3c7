// Stand-in for DesktopTask
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DesktopTask {
}
