// Stand-in for the toolkit's FocusRoot
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FocusRoot {
}
