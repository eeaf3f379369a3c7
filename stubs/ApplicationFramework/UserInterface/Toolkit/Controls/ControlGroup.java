// Stand-in for the toolkit's ControlGroup: a group that places its one child at an alignment and sizing
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlGroup<T extends Control> extends AlignmentBox {
    ControlGroup(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static Builder builder(Control child) {
        return new Builder(null, "", child);
    }

    public static Builder of(Control child) {
        return new Builder(null, "", child);
    }

    /** Sets the ControlGroup's alignment, padding and size limits, then builds it. */
    public static final class Builder extends AlignmentBox.Options<Builder> {
        Builder(Object key, String name, Control child) {
            super(key, name, child);
        }

        public ControlGroup<Control> build() {
            return new ControlGroup<>(key, name, child, spec(), styleHint);
        }
    }
}
