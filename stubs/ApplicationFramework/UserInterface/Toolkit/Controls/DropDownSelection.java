// Stand-in for the toolkit's DropDownSelection
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DropDownSelection {
}
