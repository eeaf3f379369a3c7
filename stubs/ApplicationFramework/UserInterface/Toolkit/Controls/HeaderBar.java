// Stand-in for the toolkit's HeaderBar
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HeaderBar {
}
