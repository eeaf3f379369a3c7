// Stand-in for the toolkit's ControlColumn
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlColumn {
}
