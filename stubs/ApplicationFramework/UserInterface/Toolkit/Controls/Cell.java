// Stand-in for the toolkit's Cell
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Cell {
}
