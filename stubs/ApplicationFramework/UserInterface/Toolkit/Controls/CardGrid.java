// Stand-in for the toolkit's CardGrid
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CardGrid {
}
