// Stand-in for the toolkit's InsetPanelBuilder: sets a InsetPanel's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class InsetPanelBuilder extends AlignmentBox.Options<InsetPanelBuilder> {
    private int columns = 1;

    InsetPanelBuilder(Object key, String name, Control child) {
        super(key, name, child);
        padding = 8;
    }

    /** The number of columns of its parent's grid the panel spans. */
    public InsetPanelBuilder columns(int count) {
        columns = Math.max(1, count);
        return this;
    }

    /** Whether the child is stretched over all the room the panel is given. */
    public InsetPanelBuilder expand(boolean value) {
        return value ? fill() : this;
    }

    public InsetPanelBuilder alignStart() {
        return horizontal(HorizontalAlignment.START).vertical(VerticalAlignment.TOP);
    }

    public InsetPanel build() {
        return new InsetPanel(columns, key, name, child, spec(), styleHint);
    }
}
