// Stand-in for the virtual controls' RowSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextStyle;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface RowSource extends TableSource, VirtualTableModel {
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

    default TextAlignment getCellAlignment(long row, long column) {
        return null;
    }

    default TextStyle getCellStyle(long row, long column) {
        return null;
    }

    default long getColumnCount() {
        return columnCount();
    }

    default ColumnKind getColumnKind(long column) {
        return null;
    }

    default int getColumnWidth(long column) {
        return columnWidth(column);
    }

    default long getParentRow(long row) {
        return 0L;
    }

    default long getRevision() {
        return revision();
    }

    default long getRowIndex(long coordinate) {
        return rowIndex(coordinate);
    }

    default long getRowKey(long row) {
        return rowKey(row);
    }

    default long getRowStart() {
        return getRowCount();
    }

    default long getRowTop(long column) {
        return 0L;
    }

    default boolean isMarkerColumn(long column) {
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

    default void writeCell(int row, TextSink column) {
        writeCell((long) row, column);
    }

    default void writeCell(long column, TextSink destination) {
        writeCell((int) column, destination);
    }

    default void writeCell(long row, long column, TextBuffer destination) {
        copyCellText(row, column, destination);
    }

    default void writeHeader(long column, TextBuffer destination) {
        writeHeader(column, (TextSink) destination);
    }

    default void writeHeader(long column, TextSink destination) {
        TextBuffer copy = new TextBuffer();
        copyColumnTitle(column, copy);
        destination.append(copy.text());
    }

    default void writeSpan(long row, long column, TextSink destination) {
        writeCell(row, column, destination);
    }

    // Names this model shares with TableSource and VirtualTableModel, answered through its own.

    default long columnId(long column) {
        return columnKey(column);
    }

    @Override
    default long columnIdAt(long columnIndex) {
        return columnKey(columnIndex);
    }

    default long getRowCount() {
        return rowCount();
    }

    default long rowId(long row) {
        return rowKey(row);
    }

    default void writeCell(long row, long column, TextSink destination) {
        TextBuffer copy = new TextBuffer();
        writeCell(row, column, copy);
        destination.append(copy.text());
    }
}
