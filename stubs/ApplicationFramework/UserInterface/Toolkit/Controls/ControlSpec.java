// Stand-in for the toolkit's ControlSpec
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlSpec<T> {
}
