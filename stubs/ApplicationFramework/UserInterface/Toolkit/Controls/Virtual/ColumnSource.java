// Stand-in for the virtual controls' ColumnSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface ColumnSource extends RowSource {
    default ColumnKind getColumnKind(long columnIndex) {
        return null;
    }

    default int getColumnWidth(long columnIndex) {
        return columnWidth(columnIndex);
    }

    default long getParentRow(long rowIndex) {
        return 0L;
    }

    default long getRowIndex(long cellIndex) {
        return rowIndex(cellIndex);
    }

    default long getRowKey(long rowIndex) {
        return rowKey(rowIndex);
    }

    default long getRowTop(long firstCellIndex) {
        return 0L;
    }

    default boolean isMarkerColumn(long columnIndex) {
        return false;
    }

    default void writeHeader(long column, TextBuffer destination) {
        copyColumnTitle(column, destination);
    }
}
