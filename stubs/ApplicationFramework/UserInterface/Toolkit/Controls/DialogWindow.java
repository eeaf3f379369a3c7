// Stand-in for the toolkit's DialogWindow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DialogWindow {
}
