// Stand-in for the toolkit's ContextMenu
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContextMenu {
}
