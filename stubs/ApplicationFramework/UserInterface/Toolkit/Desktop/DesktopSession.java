// Stand-in for DesktopSession
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class DesktopSession {
}
