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
    public static final class Builder extends AlignmentBox.Options<Builder> {
        Builder(Object key, String name, Control child) {
            super(key, name, child);
        }

        public FixedHeight build() {
            return new FixedHeight(key, name, child, spec(), styleHint);
        }
    }
}
