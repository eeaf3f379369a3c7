// Stand-in for the virtual controls' VirtualViewport: the rows a virtual view shows and the scroll position
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;

/**
 * A window on a list of rows: the first row shown and how many are shown. Virtual lists and
 * tables are viewports.
 */
public interface VirtualViewport {
    /** The rows of the viewport by index. */
    record Rows(VirtualViewport viewport) {
        /** The position in view of the row at the model index; -1 when it is not in view. */
        public long positionOf(long index) {
            long offset = index - viewport.firstVisibleRow();
            return offset >= 0 && offset < viewport.visibleRowCount() ? offset : -1;
        }
    }

    /** The model index of the first row in view. */
    long firstVisibleRow();

    /** How many rows are in view. */
    int visibleRowCount();

    default Rows rowIndex() {
        return new Rows(this);
    }

    /** Scrolls to the page of {@code pageSize} rows that holds the row at {@code index}. */
    void scrollTo(UpdateContext context, long index, long pageSize);
}
