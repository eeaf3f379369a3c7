// Stand-in for the toolkit's ContextMenuRegion
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContextMenuRegion {
}
