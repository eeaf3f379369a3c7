// Stand-in for the toolkit's FramedPaneBuilder: sets a FramedPane's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FramedPaneBuilder {
    private Object key;
    private String name;
    private final Control child;
    private HorizontalAlignment horizontal;
    private VerticalAlignment vertical;
    private int minHeight;
    private int maxHeight = Integer.MAX_VALUE;
    private Object styleHint;

    FramedPaneBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public FramedPaneBuilder preferredHeight(int pixels) {
        minHeight = Math.max(0, pixels);
        maxHeight = minHeight;
        return this;
    }

    /** Stretches the child over all the room the box is given. */
    public FramedPaneBuilder fill() {
        horizontal = null;
        vertical = null;
        return this;
    }

    public FramedPaneBuilder frame(Object hint) {
        styleHint = hint;
        return this;
    }

    public FramedPane build() {
        return new FramedPane(key, name, child, new AlignedBox.Spec(horizontal, vertical, 0, 0, minHeight, Integer.MAX_VALUE, maxHeight, 0), styleHint);
    }
}
