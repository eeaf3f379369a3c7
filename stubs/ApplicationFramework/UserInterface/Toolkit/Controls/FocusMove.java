// Stand-in for the toolkit's FocusMove
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FocusMove {
}
