// Stand-in for the toolkit's FixedSizeFrameBuilder: sets a FixedSizeFrame's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FixedSizeFrameBuilder {
    private Object key;
    private String name;
    private final Control child;
    private int minWidth;
    private int minHeight;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    FixedSizeFrameBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public FixedSizeFrameBuilder semantics(Object replacement) {
        key = replacement;
        return this;
    }

    public FixedSizeFrameBuilder width(int pixels) {
        minWidth = Math.max(0, pixels);
        maxWidth = minWidth;
        return this;
    }

    public FixedSizeFrameBuilder height(int pixels) {
        minHeight = Math.max(0, pixels);
        maxHeight = minHeight;
        return this;
    }

    public FixedSizeFrame build() {
        return new FixedSizeFrame(key, name, child, new AlignedBox.Spec(null, null, 0, minWidth, minHeight, maxWidth, maxHeight, 0), null);
    }
}
