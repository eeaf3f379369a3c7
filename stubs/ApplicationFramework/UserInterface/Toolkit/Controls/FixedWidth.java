// Stand-in for the toolkit's FixedWidth
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FixedWidth {
}
