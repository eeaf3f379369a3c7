// Stand-in for CellRenderer
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface CellRenderer {
}
