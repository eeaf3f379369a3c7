// Stand-in for the virtual controls' VirtualTableText: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface VirtualTableText {
    long columnCount();

    ColumnWeight columnEmphasis(long viewColumnIndex);

    long modelColumn(long viewColumnIndex);

    long modelKey();

    long modelRow(long viewRowIndex);

    long rowCount();

    long viewColumn(long columnIndex);

    long viewRow(long rowIndex);

    void writeCell(long row, long column, TextSink writer);

    void writeHeader(long column, TextSink writer);
}
