// Stand-in for the toolkit's CellControl: what a table cell is reached through by its id (its context menu, its control)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface CellControl {
}
