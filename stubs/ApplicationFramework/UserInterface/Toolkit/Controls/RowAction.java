// Stand-in for the toolkit's RowAction
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RowAction {
}
