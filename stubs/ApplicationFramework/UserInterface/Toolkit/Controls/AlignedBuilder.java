// Stand-in for the toolkit's AlignedBuilder: sets a Aligned's alignment, padding and size limits, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class AlignedBuilder {
    private Object key;
    private String name;
    private final Control child;
    private HorizontalAlignment horizontal;
    private VerticalAlignment vertical;

    AlignedBuilder(Object key, String name, Control child) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.child = java.util.Objects.requireNonNull(child, "child");
    }

    public AlignedBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public AlignedBuilder horizontal(HorizontalAlignment alignment) {
        horizontal = alignment;
        return this;
    }

    public AlignedBuilder vertical(VerticalAlignment alignment) {
        vertical = alignment;
        return this;
    }

    public Aligned build() {
        return new Aligned(key, name, child, new AlignedBox.Spec(horizontal, vertical, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
    }
}
