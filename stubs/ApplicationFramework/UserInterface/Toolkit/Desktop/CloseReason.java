// Stand-in for CloseReason
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class CloseReason {
}
