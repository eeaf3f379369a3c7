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

    // ---- the list as its row skin sees it ------------------------------------------------------
    // A VirtualList is such rows too; a skin's row-painting hook reads it under these one-letter
    // names, each of which hands on to the list's named member. A model is not a list and refuses.

    private VirtualList list() {
        if (this instanceof VirtualList list) {
            return list;
        }
        throw new UnsupportedOperationException(getClass().getName() + " is a model of rows, not a list");
    }

    /** {@link VirtualList#model()}. */
    default Object x() {
        return list().model();
    }

    /** {@link VirtualList#viewportBounds()}: where the rows in view start. */
    default ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect H() {
        return list().viewportBounds();
    }

    /** {@link VirtualList#clipBounds()}. */
    default ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect b() {
        return list().clipBounds();
    }

    /** {@link VirtualList#rowHeight()}. */
    default int o() {
        return list().rowHeight();
    }

    /** {@link VirtualList#focusedIndex()}. */
    default int f() {
        return list().focusedIndex();
    }

    /** {@link VirtualList#isActive()}. */
    default boolean I() {
        return list().isActive();
    }

    /** {@link VirtualList#focusMode()}. */
    default boolean J() {
        return list().focusMode();
    }

    /** {@link VirtualList#rowIndexAt(int)}. */
    default long d(int offset) {
        return list().rowIndexAt(offset);
    }

    /** {@link VirtualList#rowIdAt(int)}. */
    default long e(int offset) {
        return list().rowIdAt(offset);
    }

    /** {@link VirtualList#rowKeyAt(int)}. */
    default long b(int offset) {
        return list().rowKeyAt(offset);
    }

    /** {@link VirtualList#layoutRow(long, long, ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect, Object)}. */
    default void a(long index, long id, ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds, long key) {
        list().layoutRow(index, id, bounds, key);
    }

    /** {@link VirtualList#hasSelection()}. */
    default boolean e() {
        return list().hasSelection();
    }

    /** {@link VirtualList#selectedId()}. */
    default long v() {
        return list().selectedId();
    }

    /** {@link VirtualList#isChecked(long)}. */
    default boolean a(long id) {
        return list().isChecked(id);
    }
}
