// Stand-in for the toolkit's ViewPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ViewPanel {
}
