// Stand-in for the toolkit's ActionButton
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ActionButton {
}
