// Stand-in for the virtual controls' TableSource: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface TableSource {
    default long columnCount() {
        return getColumnCount();
    }

    default long columnId(long column) {
        return columnIdAt(column);
    }

    long columnIdAt(long columnIndex);

    long columnIndexOf(long columnId);

    default long columnKey(long column) {
        return columnIdAt(column);
    }

    default long columnOfKey(long column) {
        return columnIndexOf(column);
    }

    default int columnWidth(long column) {
        return columnWidthAt(column);
    }

    default int columnWidthAt(long columnIndex) {
        return columnWidth(columnIndex);
    }

    default long getColumnCount() {
        return columnCount();
    }

    default long getRowCount() {
        return rowCount();
    }

    default long getRowKey(long rowIndex) {
        return rowId(rowIndex);
    }

    default long getTableId() {
        return 0L;
    }

    default long indexOfKey(long rowKey) {
        return rowIndex(rowKey);
    }

    default void renderCell(long rowIndex, long columnIndex, TextBuilder output) {
        TextBuffer copy = new TextBuffer();
        writeCell(rowIndex, columnIndex, copy);
        output.append(copy.text());
    }

    default void renderHeader(long columnIndex, TextBuilder output) {
        TextBuffer copy = new TextBuffer();
        writeHeader(columnIndex, copy);
        output.append(copy.text());
    }

    default long revision() {
        return 0L;
    }

    default long rowCount() {
        return getRowCount();
    }

    default long rowId(long row) {
        return rowIdAt(row);
    }

    default long rowIdAt(long row) {
        return rowKey(row);
    }

    default long rowIndex(long row) {
        return rowIndexOf(row);
    }

    default long rowIndexOf(long row) {
        return rowOfKey(row);
    }

    default long rowKey(long row) {
        return getRowKey(row);
    }

    default long rowOfKey(long row) {
        return indexOfKey(row);
    }

    default void writeCell(long row, long column, TextBuffer destination) {
        writeCell(row, column, (TextSink) destination);
    }

    default void writeCell(long row, long column, TextSink destination) {
        renderCell(row, column, destination);
    }

    default void writeHeader(long column, TextBuffer destination) {
        writeHeader(column, (TextSink) destination);
    }

    default void writeHeader(long column, TextSink destination) {
        renderHeader(column, destination);
    }
}
