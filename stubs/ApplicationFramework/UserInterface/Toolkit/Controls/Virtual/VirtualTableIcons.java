// Stand-in for the virtual controls' VirtualTableIcons: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface VirtualTableIcons {
    CellAlignment getCellAlignment(long row);

    long getColumnCount();

    long getColumnKey(long position);

    long getColumnPosition(long columnKey);

    int getColumnWidth(long position);

    long getRevision();

    long getRowCount();

    long getRowIndex(long rowKey);

    long getRowKey(long row);

    boolean isColumnHeaderBlank(long row);

    void writeCellText(long row, long columnKey, TextBuffer buffer);

    void writeColumnAccessibleName(long column, TextBuffer target);

    void writeColumnHeader(long row, TextBuffer target);
}
