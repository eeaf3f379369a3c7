// Stand-in for SelectionHandler
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class SelectionHandler {
}
