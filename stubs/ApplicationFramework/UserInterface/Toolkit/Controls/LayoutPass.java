// Stand-in for the toolkit's LayoutPass
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LayoutPass {
}
