// Stand-in for the toolkit's ScrollableView
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ScrollableView {
}
