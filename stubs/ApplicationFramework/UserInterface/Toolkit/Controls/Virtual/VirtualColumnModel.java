// Stand-in for the virtual controls' VirtualColumnModel: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface VirtualColumnModel {
    long columnIndex(long columnKey);

    long columnKey(long columnIndex);

    long getColumnCount();

    long getRevision();

    long getRowCount();

    long rowIndex(long rowKey);

    long rowKey(long index);

    void writeCell(long rowKey, long columnIndex, TextBuffer destination);

    void writeColumnHeader(long columnIndex, TextBuffer destination);
}
