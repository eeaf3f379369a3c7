// Stand-in for the toolkit's ActionItem
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ActionItem {
}
