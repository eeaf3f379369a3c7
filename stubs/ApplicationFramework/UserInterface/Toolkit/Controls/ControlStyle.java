// Stand-in for the toolkit's ControlStyle
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlStyle<T> {
}
