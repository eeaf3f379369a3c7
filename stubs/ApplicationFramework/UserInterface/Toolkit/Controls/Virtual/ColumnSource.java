// Stand-in for the virtual controls' ColumnSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface ColumnSource extends RowSource {
    default ColumnAlignment columnAlignment(long index) {
        return null;
    }

    default long columnCount() {
        return getColumnCount();
    }

    default long columnIndex(long policy) {
        return columnIndexOf(policy);
    }

    default long columnIndexOf(long key) {
        return columnIndex(key);
    }

    default long columnKey(long index) {
        return 0L;
    }

    default CellPaintMode columnPaintMode(long column) {
        return null;
    }

    default int columnWidth(long index) {
        return getColumnWidth(index);
    }

    default void copyCellText(long row, long column, TextBuffer destination) {
        writeCell(row, column, destination);
    }

    default void copyColumnTitle(long index, TextBuffer destination) {
        writeHeader(index, destination);
    }

    default long getColumnCount() {
        return columnCount();
    }

    default ColumnKind getColumnKind(long columnIndex) {
        return null;
    }

    default int getColumnWidth(long columnIndex) {
        return columnWidth(columnIndex);
    }

    default long getParentRow(long rowIndex) {
        return 0L;
    }

    default long getRevision() {
        return revision();
    }

    default long getRowIndex(long cellIndex) {
        return rowIndex(cellIndex);
    }

    default long getRowKey(long rowIndex) {
        return rowKey(rowIndex);
    }

    default long getRowStart() {
        return 0L;
    }

    default long getRowTop(long firstCellIndex) {
        return 0L;
    }

    default boolean isMarkerColumn(long columnIndex) {
        return false;
    }

    default long revision() {
        return getRevision();
    }

    default long rowCount() {
        return 0L;
    }

    default long rowIndex(long move) {
        return rowIndexOf(move);
    }

    default long rowIndexOf(long key) {
        return getRowIndex(key);
    }

    default long rowKey(long index) {
        return getRowKey(index);
    }

    default void writeCell(long row, long column, TextBuffer destination) {
        copyCellText(row, column, destination);
    }

    default void writeHeader(long column, TextBuffer destination) {
        copyColumnTitle(column, destination);
    }
}
