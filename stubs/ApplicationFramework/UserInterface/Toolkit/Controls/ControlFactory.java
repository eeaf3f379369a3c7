// Stand-in for the toolkit's ControlFactory
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlFactory<T> {
}
