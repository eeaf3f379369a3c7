// Stand-in for RowHandler
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class RowHandler {
}
