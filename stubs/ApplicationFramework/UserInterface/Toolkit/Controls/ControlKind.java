// Stand-in for the toolkit's ControlKind
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlKind<T> {
}
