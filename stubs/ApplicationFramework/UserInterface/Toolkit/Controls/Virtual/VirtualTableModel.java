// Stand-in for the virtual controls' VirtualTableModel: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextDestination;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface VirtualTableModel extends VirtualTableContent {
    // ---- VirtualTableContent's queries, answered through this model's own names

    /** The alignment of the cells at a column position: the column's own alignment, leading when it has none. */
    @Override
    default CellAlignment getCellAlignment(long position) {
        ColumnAlignment alignment = getColumnAlignment(position);
        return alignment == ColumnAlignment.TRAILING ? CellAlignment.TRAILING : CellAlignment.LEADING;
    }

    @Override
    default long getColumnKey(long position) {
        return getColumnId(position);
    }

    @Override
    default long getColumnPosition(long columnKey) {
        return getColumnIndex(columnKey);
    }

    @Override
    default long getRowKey(long row) {
        return getRowId(row);
    }

    /** Whether the header at a column position has no text. */
    @Override
    default boolean isColumnHeaderBlank(long position) {
        TextBuffer header = new TextBuffer();
        writeColumnHeader(position, header);
        return header.text().isBlank();
    }

    /** The accessible name of a column: its header. */
    @Override
    default void writeColumnAccessibleName(long position, TextBuffer target) {
        target.clear();
        writeColumnHeader(position, target);
    }

    /** The text of the cell in {@code row} and the column with that key. */
    @Override
    default void writeCellText(long row, long columnKey, TextBuffer buffer) {
        buffer.clear();
        writeCellText(row, getColumnIndex(columnKey), (TextDestination) buffer);
    }

    // ---- the model's own names

    default CellKind cellKind(long projectedColumn) {
        return null;
    }

    default long columnCount() {
        return getColumnCount();
    }

    default ColumnWeight columnEmphasis(long viewColumnIndex) {
        return null;
    }

    default long columnId(long projectedColumn) {
        return columnKey(projectedColumn);
    }

    default long columnIndex(long columnId) {
        return getColumnIndex(columnId);
    }

    default long columnKey(long columnIndex) {
        return getColumnId(columnIndex);
    }

    default int columnWidth(long projectedColumn) {
        return getColumnWidth(projectedColumn);
    }

    default void getCellText(long row, int column, TextBuffer destination) {
        writeCell(row, column, destination);
    }

    default ColumnAlignment getColumnAlignment(long columnIndex) {
        return null;
    }

    default long getColumnCount() {
        return columnCount();
    }

    default long getColumnId(long columnIndex) {
        return columnId(columnIndex);
    }

    default long getColumnIndex(long columnId) {
        return columnIndex(columnId);
    }

    default int getColumnWidth(long columnIndex) {
        return columnSize(columnIndex).preferred();
    }

    /** The column's width at first and at most; a model gives this, its width, or both. */
    default ColumnSize columnSize(long columnIndex) {
        int width = Math.max(0, columnWidth(columnIndex));
        return new ColumnSize(width, width);
    }

    default long getRevision() {
        return revision();
    }

    default long getRowCount() {
        return rowCount();
    }

    default long getRowId(long rowIndex) {
        return rowId(rowIndex);
    }

    default long getRowIndex(long rowId) {
        return rowIndex(rowId);
    }

    default long modelColumn(long viewColumnIndex) {
        return 0L;
    }

    default long modelKey() {
        return 0L;
    }

    default long modelRow(long viewRowIndex) {
        return 0L;
    }

    default long revision() {
        return getRevision();
    }

    default long rowCount() {
        return getRowCount();
    }

    default long rowId(long projectedRow) {
        return rowKey(projectedRow);
    }

    default long rowIndex(long rowId) {
        return getRowIndex(rowId);
    }

    default long rowKey(long index) {
        return getRowId(index);
    }

    default long viewColumn(long columnIndex) {
        return 0L;
    }

    default long viewRow(long rowIndex) {
        return 0L;
    }

    default void writeCell(long rowIndex, long columnIndex, TextBuffer destination) {
        writeCell(rowIndex, columnIndex, (TextSink) destination);
    }

    default void writeCell(long row, long column, TextSink writer) {
        writeCellText(row, column, writer);
    }

    default void writeCellText(long projectedRow, long projectedColumn, TextDestination destination) {
        TextBuffer copy = new TextBuffer();
        getCellText(projectedRow, (int) projectedColumn, copy);
        destination.append(copy.text());
    }

    default void writeColumnHeader(long columnIndex, TextBuffer destination) {
        writeColumnTitle(columnIndex, destination);
    }

    default void writeColumnTitle(long projectedColumn, TextDestination destination) {
        TextBuffer copy = new TextBuffer();
        writeHeader(projectedColumn, copy);
        destination.append(copy.text());
    }

    default void writeHeader(long column, TextSink writer) {
        TextBuffer copy = new TextBuffer();
        writeColumnHeader(column, copy);
        writer.append(copy.text());
    }
}
