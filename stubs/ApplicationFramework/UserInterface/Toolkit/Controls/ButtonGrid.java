// Stand-in for the toolkit's ButtonGrid
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ButtonGrid {
}
