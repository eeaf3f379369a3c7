// Stand-in for the toolkit's DropDownIntent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DropDownIntent {
}
