// Stand-in for the toolkit's ColumnPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ColumnPanel {
}
