// Stand-in for the toolkit's FixedHeight
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FixedHeight {
}
