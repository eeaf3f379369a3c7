// Stand-in for the toolkit's AlignedPane: a pane that places its one child at a horizontal and a vertical alignment
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AlignedPane extends AlignmentBox {
    AlignedPane(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static Builder builder(Control child) {
        return new Builder(null, "", child);
    }

    public static Builder of(Control child) {
        return new Builder(null, "", child);
    }

    /** Sets the AlignedPane's alignment, padding and size limits, then builds it. */
    public static final class Builder extends AlignmentBox.Options<Builder> {
        Builder(Object key, String name, Control child) {
            super(key, name, child);
        }

        public AlignedPane build() {
            return new AlignedPane(key, name, child, spec(), styleHint);
        }
    }
}
