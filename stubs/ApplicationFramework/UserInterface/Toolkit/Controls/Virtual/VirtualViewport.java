// Stand-in for the virtual controls' VirtualViewport: the rows a virtual view shows and the scroll position
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;

/** A window on a list of rows: the first row shown and how many are shown. */
public class VirtualViewport {
    /** The rows of the viewport by index. */
    public record Rows(VirtualViewport viewport) {
        /** The position in view of the row at the model index; -1 when it is not in view. */
        public long positionOf(long index) {
            long offset = index - viewport.firstRow;
            return offset >= 0 && offset < viewport.pageSize ? offset : -1;
        }
    }

    private long firstRow;
    private long pageSize;

    public VirtualViewport(long firstRow, long pageSize) {
        this.firstRow = firstRow;
        this.pageSize = pageSize;
    }

    public Rows rowIndex() {
        return new Rows(this);
    }

    /** Shows {@code pageSize} rows from the page that holds the row at {@code index}. */
    public void scrollTo(UpdateContext context, long index, long pageSize) {
        this.pageSize = Math.max(1, pageSize);
        this.firstRow = Math.max(0, index - index % this.pageSize);
    }
}
