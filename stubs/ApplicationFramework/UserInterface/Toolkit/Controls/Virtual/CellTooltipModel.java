// Stand-in for CellTooltipModel
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface CellTooltipModel {
}
