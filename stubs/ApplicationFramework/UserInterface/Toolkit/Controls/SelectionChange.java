// Stand-in for the toolkit's SelectionChange
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SelectionChange {
}
