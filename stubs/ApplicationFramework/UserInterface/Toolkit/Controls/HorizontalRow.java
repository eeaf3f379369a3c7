// Stand-in for the toolkit's HorizontalRow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HorizontalRow {
}
