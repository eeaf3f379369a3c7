// Stand-in for the toolkit's OptionItem
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class OptionItem {
}
