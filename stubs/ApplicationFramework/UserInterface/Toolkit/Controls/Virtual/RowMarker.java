// Stand-in for the virtual controls' RowMarker: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface RowMarker {
    long baseRowId();

    CellRenderMode cellRenderMode(long ordinalColumn);

    void cellText(long rowId, long ordinalColumn, TextBuffer destination);

    long columnCount();

    void columnHeader(long ordinalColumn, TextBuffer destination);

    long columnIdAt(long ordinalColumn);

    long columnOrdinalOf(long columnId);

    int columnWidth(long ordinalColumn);

    long rowCount();

    long rowIdAt(long ordinalRow);

    long rowOrdinalOf(long rowId);
}
