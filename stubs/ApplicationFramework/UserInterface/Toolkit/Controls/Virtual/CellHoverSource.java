// Stand-in for the virtual controls' CellHoverSource: a table model whose cells can be hovered: its rows, columns and cell texts
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

public interface CellHoverSource {
    long revision();

    long rowCount();

    long rowId(long row);

    long rowIndex(long rowId);

    long columnCount();

    long columnId(long column);

    long columnIndex(long columnId);

    int columnWidth(long column);

    void writeHeader(long column, TextBuffer text);

    void writeCell(long row, long column, TextBuffer text);
}
