// Stand-in for the toolkit's AlignedHolderBuilder: sets a AlignedHolder's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class AlignedHolderBuilder {
    private Object key;
    private String name;
    private final Control child;
    private HorizontalAlignment horizontal;
    private VerticalAlignment vertical;

    AlignedHolderBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public AlignedHolderBuilder horizontal(HorizontalAlignment alignment) {
        horizontal = alignment;
        return this;
    }

    public AlignedHolderBuilder vertical(VerticalAlignment alignment) {
        vertical = alignment;
        return this;
    }

    public AlignedHolder build() {
        return new AlignedHolder(key, name, child, new AlignedBox.Spec(horizontal, vertical, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
    }
}
