// Stand-in for the toolkit's Grid
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Grid {
}
