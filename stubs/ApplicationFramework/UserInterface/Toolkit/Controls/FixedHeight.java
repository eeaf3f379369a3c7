// Stand-in for the toolkit's FixedHeight: a box of a fixed height around its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FixedHeight extends AlignmentBox {
    FixedHeight(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static Builder builder(Control child) {
        return new Builder(null, "", child);
    }

    /** Sets the FixedHeight's alignment, padding and size limits, then builds it. */
    public static final class Builder {
        private Object key;
        private String name;
        private final Control child;
        private int minHeight;
        private int maxHeight = Integer.MAX_VALUE;

        Builder(Object key, String name, Control child) {
            this.key = key;
            this.name = name == null ? "" : name;
            this.child = java.util.Objects.requireNonNull(child, "child");
        }

        public Builder key(Object replacement) {
            key = replacement;
            return this;
        }

        public Builder height(int pixels) {
            minHeight = Math.max(0, pixels);
            maxHeight = minHeight;
            return this;
        }

        public FixedHeight build() {
            return new FixedHeight(key, name, child, new AlignedBox.Spec(null, null, 0, 0, minHeight, Integer.MAX_VALUE, maxHeight, 0), null);
        }
    }
}
