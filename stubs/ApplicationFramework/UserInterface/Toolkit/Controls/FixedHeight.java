// Stand-in for the toolkit's FixedHeight: a box of a fixed height around its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class FixedHeight extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;

    FixedHeight(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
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
