// Stand-in for the toolkit's LabelItem
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LabelItem {
}
