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
    public static final class Builder extends AlignmentBox.Options<Builder> {
        Builder(Object key, String name, Control child) {
            super(key, name, child);
        }

        public FixedWidth build() {
            return new FixedWidth(key, name, child, spec(), styleHint);
        }
    }
}
