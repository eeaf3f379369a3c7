// Stand-in for the toolkit's AlignmentBox: a box that places its one child at a horizontal and a vertical alignment (the base of the one-child boxes)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class AlignmentBox extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;

    AlignmentBox(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    public AlignmentBox(Object key, String name, Control child, HorizontalAlignment horizontal, VerticalAlignment vertical) {
        this(key, name, child, AlignedBox.Spec.FILL.aligned(horizontal, vertical), null);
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

    /**
     * What the builders of one-child boxes set: key, name, the alignments (null stretches the
     * child over that axis), padding, size limits and a height in lines; {@code B} is the builder.
     */
    abstract static class Options<B extends Options<B>> {
        Object key;
        String name;
        final Control child;
        HorizontalAlignment horizontal;
        VerticalAlignment vertical;
        int padding;
        int minWidth;
        int minHeight;
        int maxWidth = Integer.MAX_VALUE;
        int maxHeight = Integer.MAX_VALUE;
        int rows;
        Object styleHint;

        Options(Object key, String name, Control child) {
            this.key = key;
            this.name = name == null ? "" : name;
            this.child = java.util.Objects.requireNonNull(child, "child");
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        /** The placement these settings describe. */
        AlignedBox.Spec spec() {
            return new AlignedBox.Spec(horizontal, vertical, padding, minWidth, minHeight, maxWidth, maxHeight, rows);
        }

        public B key(Object replacement) {
            key = replacement;
            return self();
        }

        public B semantics(Object replacement) {
            return key(replacement);
        }

        public B horizontal(HorizontalAlignment alignment) {
            horizontal = alignment;
            return self();
        }

        public B horizontalAlignment(HorizontalAlignment alignment) {
            return horizontal(alignment);
        }

        public B vertical(VerticalAlignment alignment) {
            vertical = alignment;
            return self();
        }

        public B verticalAlignment(VerticalAlignment alignment) {
            return vertical(alignment);
        }

        /** Places the child at the start, centre or end on both axes, or stretches it. */
        public B alignment(Alignment alignment) {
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
            return self();
        }

        /** FIT keeps the child at its own size, at the top left; the other sizings stretch it. */
        public B sizing(Sizing sizing) {
            if (sizing == Sizing.FIT) {
                horizontal = horizontal == null ? HorizontalAlignment.START : horizontal;
                vertical = vertical == null ? VerticalAlignment.TOP : vertical;
            } else {
                horizontal = null;
                vertical = null;
            }
            return self();
        }

        /** Stretches the child over all the room the box is given. */
        public B fill() {
            horizontal = null;
            vertical = null;
            return self();
        }

        public B stretch() {
            return fill();
        }

        public B grow() {
            return fill();
        }

        /** FillMode.NONE keeps the child at its own size. */
        public B fill(FillMode mode) {
            if (mode == FillMode.NONE) {
                horizontal = horizontal == null ? HorizontalAlignment.START : horizontal;
                vertical = vertical == null ? VerticalAlignment.TOP : vertical;
            }
            return self();
        }

        public B padding(int pixels) {
            padding = Math.max(0, pixels);
            return self();
        }

        public B width(int pixels) {
            minWidth = Math.max(0, pixels);
            maxWidth = minWidth;
            return self();
        }

        public B height(int pixels) {
            minHeight = Math.max(0, pixels);
            maxHeight = minHeight;
            return self();
        }

        public B preferredHeight(int pixels) {
            return height(pixels);
        }

        public B minHeight(int pixels) {
            minHeight = Math.max(0, pixels);
            return self();
        }

        public B maxHeight(int pixels) {
            maxHeight = Math.max(0, pixels);
            return self();
        }

        /** Makes the box as high as {@code rows} lines of text. */
        public B setRows(int count) {
            rows = Math.max(0, count);
            return self();
        }

        public B frame(Object hint) {
            styleHint = hint;
            return self();
        }
    }
}
