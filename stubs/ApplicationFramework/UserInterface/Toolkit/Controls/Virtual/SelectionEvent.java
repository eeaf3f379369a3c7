// Stand-in for the virtual controls' SelectionEvent: the selected row of a virtual list or table changed
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** The selection: the row's index and its key (its id); -1 when nothing is selected. */
public final class SelectionEvent {
    private final long row;
    private final long key;

    public SelectionEvent(long row, long key) {
        this.row = row;
        this.key = key;
    }

    /** The selected row's position (from 0), -1 when nothing is selected. */
    public long index() {
        return row;
    }

    public long getRow() {
        return row;
    }

    public long selectedId() {
        return key;
    }

    public long selectedKey() {
        return key;
    }
}
