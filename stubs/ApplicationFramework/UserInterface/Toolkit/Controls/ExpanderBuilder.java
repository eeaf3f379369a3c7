// Stand-in for the toolkit's ExpanderBuilder: sets a Expander's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ExpanderBuilder {
    private Object key;
    private String name;
    private final Control child;
    private HorizontalAlignment horizontal;
    private VerticalAlignment vertical;

    ExpanderBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    /** Stretches the child over all the room the box is given. */
    public ExpanderBuilder fill() {
        horizontal = null;
        vertical = null;
        return this;
    }

    public Expander build() {
        return new Expander(key, name, child, new AlignedBox.Spec(horizontal, vertical, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
    }
}
