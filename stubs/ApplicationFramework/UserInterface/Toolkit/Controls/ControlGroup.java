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
    public static final class Builder {
        private Object key;
        private String name;
        private final Control child;
        private HorizontalAlignment horizontal;
        private VerticalAlignment vertical;

        Builder(Object key, String name, Control child) {
            this.key = key;
            this.name = name == null ? "" : name;
            this.child = java.util.Objects.requireNonNull(child, "child");
        }

        public Builder horizontalAlignment(HorizontalAlignment alignment) {
            horizontal = alignment;
            return this;
        }

        public Builder verticalAlignment(VerticalAlignment alignment) {
            vertical = alignment;
            return this;
        }

        /** Places the child at the start, centre or end on both axes, or stretches it. */
        public Builder alignment(Alignment alignment) {
            switch (alignment) {
                case START -> {
                    horizontal = HorizontalAlignment.START;
                    vertical = VerticalAlignment.TOP;
                }
                case CENTER -> {
                    horizontal = HorizontalAlignment.CENTER;
                    vertical = VerticalAlignment.CENTER;
                }
                case END -> {
                    horizontal = HorizontalAlignment.END;
                    vertical = VerticalAlignment.BOTTOM;
                }
                case STRETCHED -> {
                    horizontal = null;
                    vertical = null;
                }
            }
            return this;
        }

        /** FIT keeps the child at its own size, at the top left; the other sizings stretch it. */
        public Builder sizing(Sizing sizing) {
            if (sizing == Sizing.FIT) {
                horizontal = horizontal == null ? HorizontalAlignment.START : horizontal;
                vertical = vertical == null ? VerticalAlignment.TOP : vertical;
            } else {
                horizontal = null;
                vertical = null;
            }
            return this;
        }

        public ControlGroup<Control> build() {
            return new ControlGroup<>(key, name, child, new AlignedBox.Spec(horizontal, vertical, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
        }
    }
}
