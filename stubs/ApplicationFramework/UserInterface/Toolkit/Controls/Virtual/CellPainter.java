// Stand-in for CellPainter
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface CellPainter {
}
