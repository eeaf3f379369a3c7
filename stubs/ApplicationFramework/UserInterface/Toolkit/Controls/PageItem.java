// Stand-in for the toolkit's PageItem
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PageItem {
}
