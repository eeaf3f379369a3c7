// Stand-in for the toolkit's FocusRestore
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FocusRestore {
}
