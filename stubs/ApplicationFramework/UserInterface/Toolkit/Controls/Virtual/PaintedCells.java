// Stand-in for PaintedCells
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface PaintedCells {
}
