// Stand-in for the toolkit's ToggleButton
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToggleButton {
}
