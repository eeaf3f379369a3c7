// Stand-in for the toolkit's ToggleSwitch
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToggleSwitch {
}
