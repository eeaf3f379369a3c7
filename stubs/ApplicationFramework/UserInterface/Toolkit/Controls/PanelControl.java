// Stand-in for the toolkit's PanelControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PanelControl {
}
