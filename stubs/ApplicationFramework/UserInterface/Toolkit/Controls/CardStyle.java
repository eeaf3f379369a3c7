// Stand-in for the toolkit's CardStyle
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CardStyle {
}
