// Stand-in for the toolkit's ButtonId
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ButtonId {
}
