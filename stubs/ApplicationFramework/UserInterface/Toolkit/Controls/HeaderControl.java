// Stand-in for the toolkit's HeaderControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HeaderControl {
}
