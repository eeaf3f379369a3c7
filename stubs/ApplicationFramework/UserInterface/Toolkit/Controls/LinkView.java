// Stand-in for the toolkit's LinkView
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LinkView {
}
