// Stand-in for the virtual controls' ButtonCellEvent: a button (check) cell of a virtual table was pressed
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public final class ButtonCellEvent {
    private final long rowKey;
    private final CheckState state;

    public ButtonCellEvent(long rowKey, CheckState state) {
        this.rowKey = rowKey;
        this.state = state;
    }

    public long getRowKey() {
        return rowKey;
    }

    public CheckState getState() {
        return state;
    }
}
