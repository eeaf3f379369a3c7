// Stand-in for the toolkit's ToggleGroup
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToggleGroup {
}
