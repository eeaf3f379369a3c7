// Stand-in for the toolkit's ControlAttributes
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlAttributes {
}
