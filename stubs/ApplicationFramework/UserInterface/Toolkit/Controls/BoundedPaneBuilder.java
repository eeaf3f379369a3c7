// Stand-in for the toolkit's BoundedPaneBuilder: sets a BoundedPane's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class BoundedPaneBuilder {
    private Object key;
    private String name;
    private final Control child;
    private HorizontalAlignment horizontal;
    private VerticalAlignment vertical;
    private int maxHeight = Integer.MAX_VALUE;

    BoundedPaneBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public BoundedPaneBuilder maxHeight(int pixels) {
        maxHeight = Math.max(0, pixels);
        return this;
    }

    /** Stretches the child over all the room the box is given. */
    public BoundedPaneBuilder stretch() {
        horizontal = null;
        vertical = null;
        return this;
    }

    public BoundedPane build() {
        return new BoundedPane(key, name, child, new AlignedBox.Spec(horizontal, vertical, 0, 0, 0, Integer.MAX_VALUE, maxHeight, 0), null);
    }
}
