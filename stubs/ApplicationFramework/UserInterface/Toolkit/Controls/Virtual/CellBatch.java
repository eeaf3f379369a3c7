// Stand-in for CellBatch
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class CellBatch {
}
