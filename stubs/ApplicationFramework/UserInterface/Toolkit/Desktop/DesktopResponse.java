// Stand-in for DesktopResponse
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DesktopResponse {
}
