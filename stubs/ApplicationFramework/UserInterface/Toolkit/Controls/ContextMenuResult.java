// Stand-in for the toolkit's ContextMenuResult
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContextMenuResult {
}
