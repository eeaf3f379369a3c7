// Stand-in for the toolkit's AlignedHolder: a holder that places its one child at a horizontal and a vertical alignment
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class AlignedHolder extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;

    AlignedHolder(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    /** A holder placing its child at the alignments, at the child's own size. */
    public AlignedHolder(Object key, String name, Control child, HorizontalAlignment horizontal,
            VerticalAlignment vertical) {
        this(key, name, child, AlignedBox.Spec.FILL.aligned(horizontal, vertical), null);
    }

    /** A holder placing its child at the start, centre or end across; FIT sizing keeps it at its own height. */
    public AlignedHolder(Object key, String name, Control child, Alignment alignment, Sizing sizing) {
        this(key, name, child, AlignedBox.Spec.FILL.aligned(switch (alignment) {
            case START -> HorizontalAlignment.START;
            case CENTER -> HorizontalAlignment.CENTER;
            case END -> HorizontalAlignment.END;
            case STRETCHED -> null;
        }, sizing == Sizing.FIT ? VerticalAlignment.TOP : null), null);
    }

    public static AlignedHolderBuilder builder(Object key, String name, Control child) {
        return new AlignedHolderBuilder(key, name, child);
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
