// Stand-in for the toolkit's HorizontalBox
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HorizontalBox {
}
