// Stand-in for the toolkit's LinkControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LinkControl {
}
