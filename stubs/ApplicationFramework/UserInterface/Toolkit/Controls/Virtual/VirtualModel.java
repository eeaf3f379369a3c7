// Stand-in for the virtual controls' VirtualModel: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface VirtualModel {
    long columnIndex(long columnKey);

    long columnKey(long columnIndex);

    long getColumnCount();

    ColumnStyle getColumnStyle(long columnIndex);

    int getColumnWidth(long columnIndex);

    long getListId();

    long getRowCount();

    long rowIndex(long rowKey);

    long rowKey(long rowIndex);

    void writeCell(long rowIndex, long columnIndex, TextSink writer);

    void writeHeader(long columnIndex, TextSink writer);
}
