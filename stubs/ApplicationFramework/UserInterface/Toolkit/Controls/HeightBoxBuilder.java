// Stand-in for the toolkit's HeightBoxBuilder: sets a HeightBox's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HeightBoxBuilder {
    private Object key;
    private String name;
    private final Control child;
    private HorizontalAlignment horizontal;
    private VerticalAlignment vertical;
    private int minHeight;
    private int rows;

    HeightBoxBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public HeightBoxBuilder minHeight(int pixels) {
        minHeight = Math.max(0, pixels);
        return this;
    }

    /** Stretches the child over all the room the box is given. */
    public HeightBoxBuilder grow() {
        horizontal = null;
        vertical = null;
        return this;
    }

    /** Makes the box as high as {@code rows} lines of text. */
    public HeightBoxBuilder setRows(int count) {
        rows = Math.max(0, count);
        return this;
    }

    public HeightBox build() {
        return new HeightBox(key, name, child, new AlignedBox.Spec(horizontal, vertical, 0, 0, minHeight, Integer.MAX_VALUE, Integer.MAX_VALUE, rows), null);
    }
}
