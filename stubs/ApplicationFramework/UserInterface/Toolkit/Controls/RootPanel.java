// Stand-in for the toolkit's RootPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RootPanel {
}
