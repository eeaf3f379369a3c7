// Stand-in for the virtual controls' VirtualListView: a virtual list or table as its skin sees it: rows in view, focus, selection, checks
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

/**
 * A virtual list or table as the skin painting it sees it: where the rows are, which rows are in
 * view, and their focus, selection and check states. {@link VirtualList} and {@link VirtualTable}
 * are such views.
 */
public interface VirtualListView extends VirtualViewport {
    /** The state a row is painted in. */
    enum RowState { NORMAL, SELECTED, FOCUSED }

    /** The model the rows come from. */
    Object model();

    int rowHeight();

    /** The area the rows are laid out in. */
    Rect rowViewport();

    /** The whole area of the view. */
    Rect contentArea();

    /** Whether rows show a check box. */
    boolean isCheckable();

    boolean isChecked(long rowKey);

    boolean isFocused();

    boolean hasSelection();

    long selectedRowKey();

    /** The offset in view of the row with the keyboard focus, or -1. */
    int keyboardFocusIndex();

    /** The key of the row at the offset in view. */
    long rowKeyAt(int offset);

    /** The model index of the row at the offset in view. */
    long absoluteRowAt(int offset);

    RowState rowStateAt(int offset);

    /** Records where a skin painted the row, for clicks and automation. */
    void registerRowBounds(long rowKey, long index, Rect bounds, RowState state);
}
