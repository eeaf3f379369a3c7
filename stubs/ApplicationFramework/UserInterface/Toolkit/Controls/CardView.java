// Stand-in for the toolkit's CardView
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CardView {
}
