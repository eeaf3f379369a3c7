// Stand-in for the toolkit's CellFactory
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CellFactory {
}
