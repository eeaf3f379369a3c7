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
    public static final class Builder {
        private Object key;
        private String name;
        private final Control child;
        private HorizontalAlignment horizontal;
        private VerticalAlignment vertical;
        private int padding;

        Builder(Object key, String name, Control child) {
            this.key = key;
            this.name = name == null ? "" : name;
            this.child = java.util.Objects.requireNonNull(child, "child");
        }

        public Builder horizontal(HorizontalAlignment alignment) {
            horizontal = alignment;
            return this;
        }

        public Builder vertical(VerticalAlignment alignment) {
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

        public Builder padding(int pixels) {
            padding = Math.max(0, pixels);
            return this;
        }

        public AlignedPanel build() {
            return new AlignedPanel(key, name, child, new AlignedBox.Spec(horizontal, vertical, padding, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
        }
    }
}
