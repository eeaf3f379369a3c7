// Stand-in for the toolkit's FixedHeightBoxBuilder: sets a FixedHeightBox's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FixedHeightBoxBuilder {
    private Object key;
    private String name;
    private final Control child;
    private int minHeight;
    private int maxHeight = Integer.MAX_VALUE;

    FixedHeightBoxBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public FixedHeightBoxBuilder height(int pixels) {
        minHeight = Math.max(0, pixels);
        maxHeight = minHeight;
        return this;
    }

    public FixedHeightBox build() {
        return new FixedHeightBox(key, name, child, new AlignedBox.Spec(null, null, 0, 0, minHeight, Integer.MAX_VALUE, maxHeight, 0), null);
    }
}
