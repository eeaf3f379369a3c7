// Stand-in for the toolkit's HeaderLabel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HeaderLabel {
}
