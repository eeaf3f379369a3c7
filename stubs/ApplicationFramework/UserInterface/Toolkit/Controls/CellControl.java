// Stand-in for the toolkit's CellControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CellControl {
}
