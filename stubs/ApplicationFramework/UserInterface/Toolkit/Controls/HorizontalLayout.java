// Stand-in for the toolkit's HorizontalLayout
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HorizontalLayout {
}
