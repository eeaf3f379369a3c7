// Stand-in for the toolkit's DialogActions
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DialogActions {
}
