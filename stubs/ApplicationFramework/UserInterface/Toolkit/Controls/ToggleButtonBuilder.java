// Stand-in for the toolkit's ToggleButton builder: sets up a toggle button and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToggleButtonBuilder {
    private final Object key;
    private final String label;
    private String shortLabel;
    private boolean selected;
    private ToggleListener listener;

    ToggleButtonBuilder(Object key, String label) {
        this.key = key;
        this.label = label;
    }

    /** The text the button shows; the label is what a screen reader reads. */
    public ToggleButtonBuilder shortLabel(String shortLabel) {
        this.shortLabel = shortLabel;
        return this;
    }

    public ToggleButtonBuilder selected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public ToggleButtonBuilder onToggle(ToggleListener listener) {
        this.listener = listener;
        return this;
    }

    public ToggleButton build() {
        return new ToggleButton(key, label, shortLabel, selected, listener);
    }
}
