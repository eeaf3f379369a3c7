// Stand-in for the toolkit's Aligned: a box that places its one child at a horizontal and a vertical alignment
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Aligned extends AlignmentBox {
    Aligned(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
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

}
