// Stand-in for the toolkit's DialogAction
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DialogAction {
}
