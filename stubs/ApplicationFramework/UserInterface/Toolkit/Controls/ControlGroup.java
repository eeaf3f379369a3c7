// Stand-in for the toolkit's ControlGroup
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlGroup<T> {
}
