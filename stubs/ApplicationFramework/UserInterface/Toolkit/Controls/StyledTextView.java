// Stand-in for the toolkit's StyledTextView
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StyledTextView {
}
