// Stand-in for the virtual controls' RowEvent: a row of a virtual table was picked
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public final class RowEvent {
    private final long rowKey;

    public RowEvent(long rowKey) {
        this.rowKey = rowKey;
    }

    public long getRowKey() {
        return rowKey;
    }
}
