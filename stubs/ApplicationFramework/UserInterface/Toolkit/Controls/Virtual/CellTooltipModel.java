// Stand-in for the virtual controls' CellTooltipModel: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextDestination;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface CellTooltipModel {
    CellKind cellKind(long projectedColumn);

    long columnCount();

    long columnId(long projectedColumn);

    long columnIndex(long columnId);

    int columnWidth(long projectedColumn);

    long revision();

    long rowCount();

    long rowId(long projectedRow);

    long rowIndex(long rowId);

    void writeCellText(long projectedRow, long projectedColumn, TextDestination destination);

    void writeColumnTitle(long projectedColumn, TextDestination destination);
}
