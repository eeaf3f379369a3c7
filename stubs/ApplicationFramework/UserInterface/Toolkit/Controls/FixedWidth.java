// Stand-in for the toolkit's FixedWidth: a box of a fixed width around its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class FixedWidth extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;

    FixedWidth(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    public static Builder builder(Control child) {
        return new Builder(null, "", child);
    }

    public Control getContent() {
        return child;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return spec.measure(child, context, constraints);
    }

    @Override
    protected void layout(LayoutContext context) {
        spec.layout(this, child, context);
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
