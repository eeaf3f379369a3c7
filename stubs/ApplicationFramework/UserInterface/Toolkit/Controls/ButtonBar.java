// Stand-in for the toolkit's ButtonBar
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ButtonBar {
}
