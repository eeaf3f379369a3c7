// Stand-in for the toolkit's SkinnedControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SkinnedControl {
}
