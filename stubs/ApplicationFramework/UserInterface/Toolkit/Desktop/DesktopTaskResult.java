// Stand-in for DesktopTaskResult
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DesktopTaskResult {
}
