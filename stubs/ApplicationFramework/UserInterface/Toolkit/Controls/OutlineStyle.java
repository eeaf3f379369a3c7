// Stand-in for the toolkit's OutlineStyle
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class OutlineStyle {
}
