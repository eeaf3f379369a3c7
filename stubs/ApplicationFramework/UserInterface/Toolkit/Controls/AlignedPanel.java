// Stand-in for the toolkit's AlignedPanel: a panel that places its one child at an alignment, with padding
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AlignedPanel extends AlignmentBox {
    AlignedPanel(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static Builder builder(Control child) {
        return new Builder(null, "", child);
    }

    /** Sets the AlignedPanel's alignment, padding and size limits, then builds it. */
    public static final class Builder extends AlignmentBox.Options<Builder> {
        Builder(Object key, String name, Control child) {
            super(key, name, child);
        }

        public AlignedPanel build() {
            return new AlignedPanel(key, name, child, spec(), styleHint);
        }
    }
}
