// Stand-in for DesktopEnvironment
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DesktopEnvironment {
}
