// Stand-in for ToolWindow
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public class ToolWindow {
}
