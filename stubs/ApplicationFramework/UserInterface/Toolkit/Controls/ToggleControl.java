// Stand-in for the toolkit's ToggleControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToggleControl {
}
