// Stand-in for the toolkit's FieldGrid
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FieldGrid {
}
