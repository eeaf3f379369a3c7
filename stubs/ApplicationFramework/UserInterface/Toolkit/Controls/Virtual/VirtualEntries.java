// Stand-in for the virtual controls' VirtualEntries: a model's cells, read by the virtual controls through the model's own queries
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;

/**
 * A model offers its cells under this name; the queries are those of {@link VirtualRows}. Such a
 * model is the source of its rows: its data source is itself unless it names another.
 */
public interface VirtualEntries extends VirtualSource, VirtualRows {
    default VirtualSource getDataSource() {
        return this;
    }

    // Names that VirtualRows and the row source both give: answered through the model's own.

    @Override
    default long columnId(long column) {
        return VirtualRows.super.columnId(column);
    }

    @Override
    default long columnIndex(long columnKey) {
        return columnOfId(columnKey);
    }

    @Override
    default long columnKey(long columnIndex) {
        return columnId(columnIndex);
    }

    @Override
    default int columnWidth(long column) {
        return VirtualRows.super.columnWidth(column);
    }

    @Override
    long getColumnCount();

    @Override
    default long getColumnId(long index) {
        return columnId(index);
    }

    @Override
    default long getColumnPosition(long id) {
        return columnOfId(id);
    }

    @Override
    default int getColumnWidth(long columnIndex) {
        return columnWidth(columnIndex);
    }

    @Override
    default long getRevision() {
        return VirtualRows.super.getRevision();
    }

    @Override
    default long getRowCount() {
        return rowCount();
    }

    @Override
    default long getRowId(long position) {
        return rowKey(position);
    }

    @Override
    default long rowIndex(long rowKey) {
        return rowOfKey(rowKey);
    }

    @Override
    default long rowKey(long row) {
        return VirtualRows.super.rowKey(row);
    }

    @Override
    default long rowOfKey(long key) {
        return VirtualRows.super.rowOfKey(key);
    }

    @Override
    default void writeCell(long row, long column, TextSink destination) {
        VirtualRows.super.writeCell(row, column, destination);
    }

    @Override
    default void writeHeader(long column, TextSink destination) {
        VirtualRows.super.writeHeader(column, destination);
    }

    /** A buffer is a sink: the model writes its cell there. */
    @Override
    default void writeCell(long row, long column, ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer destination) {
        writeCell(row, column, (TextSink) destination);
    }

    @Override
    default void writeHeader(long column, ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer destination) {
        writeHeader(column, (TextSink) destination);
    }
}
