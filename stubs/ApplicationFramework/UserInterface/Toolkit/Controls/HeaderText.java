// Stand-in for the toolkit's HeaderText
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HeaderText {
}
