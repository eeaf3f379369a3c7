// Stand-in for the toolkit's ControlStack
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlStack {
}
