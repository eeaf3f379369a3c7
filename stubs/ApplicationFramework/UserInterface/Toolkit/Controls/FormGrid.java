// Stand-in for the toolkit's FormGrid
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FormGrid {
}
