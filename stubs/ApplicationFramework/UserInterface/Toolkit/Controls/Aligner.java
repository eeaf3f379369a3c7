// Stand-in for the toolkit's Aligner: a box that places its one child at a horizontal and a vertical alignment
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Aligner extends AlignmentBox {
    Aligner(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static Builder of(Control child) {
        return new Builder(null, "", child);
    }

    /** Sets the Aligner's alignment, padding and size limits, then builds it. */
    public static final class Builder extends AlignmentBox.Options<Builder> {
        Builder(Object key, String name, Control child) {
            super(key, name, child);
        }

        public Aligner build() {
            return new Aligner(key, name, child, spec(), styleHint);
        }
    }
}
