// Stand-in for the toolkit's InsetPanelBuilder: sets a InsetPanel's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class InsetPanelBuilder {
    private Object key;
    private String name;
    private final Control child;
    private int columns = 1;
    private HorizontalAlignment horizontal;
    private VerticalAlignment vertical;

    InsetPanelBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public InsetPanelBuilder semantics(Object replacement) {
        key = replacement;
        return this;
    }

    /** The number of columns the child is laid out in. */
    public InsetPanelBuilder columns(int count) {
        columns = Math.max(1, count);
        return this;
    }

    /** Whether the child is stretched over all the room the box is given. */
    public InsetPanelBuilder expand(boolean value) {
        if (value) {
            horizontal = null;
            vertical = null;
        }
        return this;
    }

    public InsetPanelBuilder alignStart() {
        horizontal = HorizontalAlignment.START;
        vertical = VerticalAlignment.TOP;
        return this;
    }

    public InsetPanel build() {
        return new InsetPanel(columns, key, name, child, new AlignedBox.Spec(horizontal, vertical, 8, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
    }
}
