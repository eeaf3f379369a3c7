// Stand-in for the toolkit's ContextMenuHost
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContextMenuHost {
}
