// Stand-in for CellSelectionContext
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class CellSelectionContext {
}
