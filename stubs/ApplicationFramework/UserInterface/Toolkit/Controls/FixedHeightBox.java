// Stand-in for the toolkit's FixedHeightBox
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FixedHeightBox {
}
