// Stand-in for the toolkit's RowControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RowControl {
}
