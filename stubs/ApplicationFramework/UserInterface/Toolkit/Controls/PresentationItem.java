// Stand-in for the toolkit's PresentationItem
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PresentationItem {
}
