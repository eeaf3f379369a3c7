// Stand-in for the toolkit's FocusResult
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FocusResult {
}
