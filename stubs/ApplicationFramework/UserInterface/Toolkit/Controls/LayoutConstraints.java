// Stand-in for the toolkit's LayoutConstraints
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LayoutConstraints {
}
