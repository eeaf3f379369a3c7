// Stand-in for the toolkit's RootPane
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RootPane {
}
