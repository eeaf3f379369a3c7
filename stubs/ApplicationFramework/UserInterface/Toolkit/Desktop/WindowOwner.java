// Stand-in for WindowOwner
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class WindowOwner {
}
