// Stand-in for the virtual controls' RevisionSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface RevisionSource {
    ColumnAlignment columnAlignment(long index);

    long columnCount();

    long columnIndexOf(long key);

    long columnKey(long index);

    int columnWidth(long index);

    void copyCellText(long row, long column, TextBuffer destination);

    void copyColumnTitle(long index, TextBuffer destination);

    long revision();

    long rowCount();

    long rowIndexOf(long key);

    long rowKey(long index);
}
