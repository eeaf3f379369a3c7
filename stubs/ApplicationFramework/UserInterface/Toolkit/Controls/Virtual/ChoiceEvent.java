// Stand-in for the virtual controls' ChoiceEvent: an item of a virtual list was chosen (double-clicked or Enter)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public final class ChoiceEvent {
    private final long row;

    public ChoiceEvent(long row) {
        this.row = row;
    }

    public long getRow() {
        return row;
    }
}
