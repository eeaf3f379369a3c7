// Stand-in for the toolkit's DialogContent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DialogContent {
}
