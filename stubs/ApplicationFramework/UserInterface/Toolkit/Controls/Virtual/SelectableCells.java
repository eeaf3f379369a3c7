// Stand-in for the virtual controls' SelectableCells: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextStyle;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface SelectableCells {
    TextAlignment getCellAlignment(long row, long column);

    TextStyle getCellStyle(long row, long column);

    long getColumnCount();

    ColumnKind getColumnKind(long column);

    int getColumnWidth(long column);

    long getParentRow(long row);

    long getRevision();

    long getRowIndex(long coordinate);

    long getRowKey(long row);

    long getRowStart();

    long getRowTop(long column);

    boolean isMarkerColumn(long column);

    void writeCell(long column, TextSink destination);

    void writeHeader(long column, TextSink destination);

    void writeSpan(long row, long column, TextSink destination);
}
