// Stand-in for the toolkit's ToggleEvent: tells a listener that a toggle was switched, and to which state
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToggleEvent {
    private final Control source;
    private final boolean selected;

    public ToggleEvent(Control source, boolean selected) {
        this.source = source;
        this.selected = selected;
    }

    public Control getSource() {
        return source;
    }

    /** Whether the toggle is now on. */
    public boolean isSelected() {
        return selected;
    }
}
