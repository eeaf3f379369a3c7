// Stand-in for the virtual controls' VirtualListView: a virtual list as its skin sees it: rows in view, focus, selection, checks
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.util.HashMap;
import java.util.Map;

/** A {@link VirtualList} painted by a skin, which asks it where the rows are. */
public class VirtualListView extends VirtualList {
    /** The state a row is painted in. */
    public enum RowState { NORMAL, SELECTED, FOCUSED }

    private final Map<Long, Rect> registered = new HashMap<>();
    private boolean checkable;

    VirtualListView(Object key, String name, Object model) {
        super(key, name, model);
    }

    /** The area the rows are laid out in. */
    public Rect rowViewport() {
        return viewportBounds();
    }

    /** The whole area of the list. */
    public Rect contentArea() {
        return bounds();
    }

    public int visibleRowCount() {
        return (int) Math.max(0, Math.min(visibleCount(), rows() - firstVisibleIndex()));
    }

    public long firstVisibleRow() {
        return firstVisibleIndex();
    }

    /** Whether rows show a check box. */
    public boolean isCheckable() {
        return checkable;
    }

    /** The offset in view of the row with the keyboard focus, or -1. */
    public int keyboardFocusIndex() {
        return focusedIndex();
    }

    public long selectedRowKey() {
        return selectedId();
    }

    /** The model index of the row at the offset in view. */
    public long absoluteRowAt(int offset) {
        return rowIndexAt(offset);
    }

    public RowState rowStateAt(int offset) {
        long index = rowIndexAt(offset);
        if (index >= 0 && index == selectedRowIndex()) {
            return RowState.SELECTED;
        }
        return index >= 0 && index == focusedRowIndex() ? RowState.FOCUSED : RowState.NORMAL;
    }

    /** Records where a skin painted the row. */
    public void registerRowBounds(long rowKey, long index, Rect bounds, RowState state) {
        registered.put(rowKey, bounds);
        layoutRow(index, rowKey, bounds, state);
    }
}
