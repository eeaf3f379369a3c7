// Stand-in for the toolkit's AlignedBox: a box that places its one child at a horizontal and a vertical alignment
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class AlignedBox extends AlignmentBox {
    AlignedBox(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static AlignedBoxBuilder builder(Control child) {
        return new AlignedBoxBuilder(null, "", child);
    }

    /**
     * How a one-child box places its child: the alignments on each axis (null stretches the child
     * over that axis), the padding on every side, the limits of the box's own size, and a height
     * in lines of text (0 for none). Shared by the toolkit's one-child boxes.
     */
    record Spec(HorizontalAlignment horizontal, VerticalAlignment vertical, int padding, int minWidth, int minHeight,
            int maxWidth, int maxHeight, int rows) {
        static final Spec FILL = new Spec(null, null, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0);

        Spec padded(int pixels) {
            return new Spec(horizontal, vertical, pixels, minWidth, minHeight, maxWidth, maxHeight, rows);
        }

        Spec aligned(HorizontalAlignment h, VerticalAlignment v) {
            return new Spec(h, v, padding, minWidth, minHeight, maxWidth, maxHeight, rows);
        }

        /** The child's size plus the padding, within the box's limits. */
        Size measure(Control child, LayoutContext context, Constraints constraints) {
            Size inner = child.desiredSize(context, Constraints.atMost(
                    Math.max(0, Column.upperOf(constraints.width()) - 2 * padding),
                    Math.max(0, Column.upperOf(constraints.height()) - 2 * padding)));
            long width = inner.width() + 2L * padding;
            long height = inner.height() + 2L * padding;
            if (rows > 0) {
                height = (long) rows * context.graphics().getFontMetrics().getHeight() + 2L * padding;
            }
            width = Math.clamp(width, minWidth, Math.max(minWidth, maxWidth));
            height = Math.clamp(height, minHeight, Math.max(minHeight, maxHeight));
            return constraints.constrain(width, height);
        }

        /** Places the child inside the padding: stretched, or at its own size at the alignment. */
        void layout(Control parent, Control child, LayoutContext context) {
            Rect box = parent.bounds();
            int x = box.x() + padding;
            int y = box.y() + padding;
            int width = Math.max(0, box.width() - 2 * padding);
            int height = Math.max(0, box.height() - 2 * padding);
            Size own = child.desiredSize(context, Constraints.atMost(width, height));
            int childWidth = width;
            int childHeight = height;
            if (horizontal != null && horizontal != HorizontalAlignment.FILL) {
                childWidth = Math.min(width, own.width());
                x += horizontal.offset(width, childWidth);
            }
            if (vertical != null) {
                childHeight = Math.min(height, own.height());
                y += vertical.offset(height, childHeight);
            }
            parent.layoutChild(child, new Rect(x, y, childWidth, childHeight), context);
        }
    }
}
