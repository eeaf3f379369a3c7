// Stand-in for the virtual controls' VirtualListModel: the rows of a virtual list (or a card table), with their texts
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface VirtualListModel {
    /** The id of the model (its owner). */
    default long ownerId() {
        return getModelId();
    }

    default long getModelId() {
        return ownerId();
    }

    default long itemCount() {
        return getRowCount();
    }

    default long getRowCount() {
        return itemCount();
    }

    default long getColumnCount() {
        return 1;
    }

    default long getColumnId(long columnIndex) {
        return columnIndex;
    }

    default long getColumnIndex(long columnId) {
        return columnId;
    }

    /** The height of the rows; 0 leaves it to the list. */
    default int getRowHeight(long columnIndex) {
        return 0;
    }

    /** The id of the row at the index. */
    default long getRowId(long rowIndex) {
        return toRowIndex(rowIndex);
    }

    /** The index of the row with the id, or -1. */
    default long getRowIndex(long rowId) {
        long rows = getRowCount();
        for (long row = 0; row < rows; row++) {
            if (getRowId(row) == rowId) {
                return row;
            }
        }
        return -1;
    }

    /** The row the item is shown in. */
    default long toRowIndex(long itemIndex) {
        return itemIndex;
    }

    /** The item index when it is one of the model's, else -1. */
    default long validIndex(long itemIndex) {
        return itemIndex >= 0 && itemIndex < getRowCount() ? itemIndex : -1;
    }

    /** Writes the text of the row. */
    default void fillText(long dataRow, TextBuffer sb) {
        describeCell(dataRow, 0, sb);
    }

    default void describeCell(long rowIndex, long columnIndex, TextBuffer stream) {
        fillText(rowIndex, stream);
    }

    default void describeColumn(long columnIndex, TextBuffer stream) {
        // A list's columns have no titles unless the model gives them.
    }

    /** Whether the cell can be chosen; a disabled cell is painted dimmed. */
    default boolean isCellEnabled(long rowIndex, long columnIndex) {
        return true;
    }

    /** Paints one row's cell; by default its text, as the list would. */
    default void paintCell(CellPainter cell) {
        if (cell instanceof CellPaintContext context) {
            context.paintDefault();
        }
    }
}
