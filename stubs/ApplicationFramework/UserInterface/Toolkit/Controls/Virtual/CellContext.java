// Stand-in for CellContext
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class CellContext {
}
