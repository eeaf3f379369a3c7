// Stand-in for the toolkit's FixedWidth: a box of a fixed width around its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FixedWidth extends AlignmentBox {
    FixedWidth(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static Builder builder(Control child) {
        return new Builder(null, "", child);
    }

    /** Sets the FixedWidth's alignment, padding and size limits, then builds it. */
    public static final class Builder {
        private Object key;
        private String name;
        private final Control child;
        private int minWidth;
        private int maxWidth = Integer.MAX_VALUE;

        Builder(Object key, String name, Control child) {
            this.key = key;
            this.name = name == null ? "" : name;
            this.child = java.util.Objects.requireNonNull(child, "child");
        }

        public Builder width(int pixels) {
            minWidth = Math.max(0, pixels);
            maxWidth = minWidth;
            return this;
        }

        public FixedWidth build() {
            return new FixedWidth(key, name, child, new AlignedBox.Spec(null, null, 0, minWidth, 0, maxWidth, Integer.MAX_VALUE, 0), null);
        }
    }
}
