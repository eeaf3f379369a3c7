// Stand-in for WidthHandler
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class WidthHandler {
}
