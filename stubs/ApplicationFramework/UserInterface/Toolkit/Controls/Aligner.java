// Stand-in for the toolkit's Aligner: a box that places its one child at a horizontal and a vertical alignment
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Aligner extends AlignmentBox {
    Aligner(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static Builder of(Control child) {
        return new Builder(null, "", child);
    }

    /** Sets the Aligner's alignment, padding and size limits, then builds it. */
    public static final class Builder {
        private Object key;
        private String name;
        private final Control child;
        private HorizontalAlignment horizontal;
        private VerticalAlignment vertical;

        Builder(Object key, String name, Control child) {
            this.key = key;
            this.name = name == null ? "" : name;
            this.child = java.util.Objects.requireNonNull(child, "child");
        }

        public Builder horizontal(HorizontalAlignment alignment) {
            horizontal = alignment;
            return this;
        }

        public Builder vertical(VerticalAlignment alignment) {
            vertical = alignment;
            return this;
        }

        public Aligner build() {
            return new Aligner(key, name, child, new AlignedBox.Spec(horizontal, vertical, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
        }
    }
}
