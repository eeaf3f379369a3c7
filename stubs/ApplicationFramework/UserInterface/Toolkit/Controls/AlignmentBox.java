// Stand-in for the toolkit's AlignmentBox: a box that places its one child at a horizontal and a vertical alignment (the base of the one-child boxes)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class AlignmentBox extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;

    AlignmentBox(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    public AlignmentBox(Object key, String name, Control child, HorizontalAlignment horizontal, VerticalAlignment vertical) {
        this(key, name, child, AlignedBox.Spec.FILL.aligned(horizontal, vertical), null);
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
