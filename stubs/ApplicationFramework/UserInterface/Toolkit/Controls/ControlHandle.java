// Stand-in for the toolkit's ControlHandle
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlHandle {
}
