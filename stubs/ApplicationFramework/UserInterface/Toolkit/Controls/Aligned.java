// Stand-in for the toolkit's Aligned: a box that places its one child at a horizontal and a vertical alignment
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class Aligned extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;

    Aligned(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    /** A builder of a box around {@code child}, which must be a control. */
    public static AlignedBuilder builder(Component child) {
        return new AlignedBuilder(null, "", (Control) child);
    }

    public static AlignedBuilder of(Control child) {
        return new AlignedBuilder(null, "", child);
    }

    public static AlignedBuilder wrap(Control child) {
        return new AlignedBuilder(null, "", child);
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
