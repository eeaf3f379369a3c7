// Stand-in for the toolkit's BoundedPane
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class BoundedPane {
}
