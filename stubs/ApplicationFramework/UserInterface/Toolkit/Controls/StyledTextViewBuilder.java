// Stand-in for the toolkit's StyledTextViewBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StyledTextViewBuilder {
}
