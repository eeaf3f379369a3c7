// Stand-in for the virtual controls' CellRenderer: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface CellRenderer {
    long columnCount();

    long columnIndex(long policy);

    long columnKey(long column);

    CellPaintMode columnPaintMode(long column);

    int columnWidth(long column);

    long revision();

    long rowCount();

    long rowIndex(long move);

    long rowKey(long row);

    void writeCell(long row, long column, TextBuffer destination);

    void writeHeader(long column, TextBuffer destination);
}
