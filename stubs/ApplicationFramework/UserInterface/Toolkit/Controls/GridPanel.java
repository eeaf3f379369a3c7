// Stand-in for the toolkit's GridPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class GridPanel {
}
