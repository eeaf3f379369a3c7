// Stand-in for the toolkit's SkinnedPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SkinnedPanel {
}
