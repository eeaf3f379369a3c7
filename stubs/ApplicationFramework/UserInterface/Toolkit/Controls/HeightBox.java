// Stand-in for the toolkit's HeightBox
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HeightBox {
}
