// Stand-in for the toolkit's CellContent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CellContent {
}
