// Stand-in for the toolkit's AlignedHolder: a holder that places its one child at a horizontal and a vertical alignment
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AlignedHolder extends AlignmentBox {
    AlignedHolder(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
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

}
