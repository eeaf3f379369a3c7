// Stand-in for the toolkit's HeightBox: a box that gives its one child a height in lines of text, or at least a minimum height
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class HeightBox extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;

    HeightBox(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    /** A box {@code height} pixels high around its child. */
    public HeightBox(Object key, String name, Control child, int height) {
        this(key, name, child, new AlignedBox.Spec(null, null, 0, 0, Math.max(0, height), Integer.MAX_VALUE,
                Math.max(0, height), 0), null);
    }

    public static HeightBoxBuilder builder(Object key, String name, Control child) {
        return new HeightBoxBuilder(key, name, child);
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
