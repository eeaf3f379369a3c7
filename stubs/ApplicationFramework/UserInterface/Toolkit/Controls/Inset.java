// Stand-in for the toolkit's Inset: a box that keeps its one child a padding away from its edges
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class Inset extends Widget {
    /** The standard inset, in pixels. */
    public static final int STANDARD = 8;

    private final Control child;
    private final AlignedBox.Spec spec;

    Inset(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    public static InsetBuilder builder(Object key, String name, Control child) {
        return new InsetBuilder(key, name, child);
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
}
