// Stand-in for the virtual controls' PaintedCellModel: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The same queries as {@link CellTooltipModel}, under this name. */
public interface PaintedCellModel extends CellTooltipModel {
}
