// Stand-in for PaintedCellModel
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface PaintedCellModel {
}
