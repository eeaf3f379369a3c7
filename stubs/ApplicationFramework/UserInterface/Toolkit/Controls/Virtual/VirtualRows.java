// Stand-in for the virtual controls' VirtualRows: a model the virtual list and table read their rows and cells from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

/**
 * Models name the same query in several ways; each default hands it on to another name of it,
 * so a model implements whichever name it likes.
 */
public interface VirtualRows {
    default long columnId(long column) {
        return columnKey(column);
    }

    default long columnIndex(long columnKey) {
        return getColumnPosition(columnKey);
    }

    default long columnKey(long columnIndex) {
        return getColumnId(columnIndex);
    }

    default long columnOfId(long id) {
        return 0L;
    }

    default int columnWidth(long column) {
        return getColumnWidth(column);
    }

    long getColumnCount();

    default long getColumnId(long index) {
        return columnId(index);
    }

    default ColumnMode getColumnMode(long index) {
        return null;
    }

    default long getColumnPosition(long id) {
        return columnIndex(id);
    }

    default ColumnStyle getColumnStyle(long columnIndex) {
        return null;
    }

    default int getColumnWidth(long columnIndex) {
        return columnWidth(columnIndex);
    }

    default long getListId() {
        return 0L;
    }

    default long getRevision() {
        return 0L;
    }

    long getRowCount();

    default long getRowId(long position) {
        return rowKey(position);
    }

    default long getRowPosition(long rowId) {
        return rowIndex(rowId);
    }

    default boolean isIconColumn(long column) {
        return false;
    }

    default long rowIndex(long rowKey) {
        return rowOfKey(rowKey);
    }

    default long rowKey(long row) {
        return getRowId(row);
    }

    default long rowOfKey(long key) {
        return getRowPosition(key);
    }

    default void writeCell(long rowIndex, long columnIndex, TextSink writer) {
        // Not offered by this model.
    }

    default void writeHeader(long columnIndex, TextSink writer) {
        writeHeading(columnIndex, writer);
    }

    default void writeHeading(long index, TextSink target) {
        writeHeader(index, target);
    }
}
