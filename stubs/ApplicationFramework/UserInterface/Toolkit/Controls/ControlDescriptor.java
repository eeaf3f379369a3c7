// Stand-in for the toolkit's ControlDescriptor
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlDescriptor<T> {
}
