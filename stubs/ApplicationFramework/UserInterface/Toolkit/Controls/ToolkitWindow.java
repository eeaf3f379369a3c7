// Stand-in for the toolkit's ToolkitWindow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToolkitWindow {
}
