// Stand-in for CheckCellContext
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class CheckCellContext {
}
