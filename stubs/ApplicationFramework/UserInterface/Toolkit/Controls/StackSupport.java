// Stand-in for a helper of the toolkit's vertical containers: measures and places children top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

final class StackSupport {
    private StackSupport() {
    }

    /** The size of the visible children stacked top to bottom with {@code spacing} between them, plus {@code inset} all round. */
    static Size measure(List<Control> children, int spacing, int inset,
                        LayoutContext context, Constraints constraints) {
        int width = 0;
        long height = 0;
        int shown = 0;
        // Within a bounded width each child is measured at the width it will be laid out in.
        int room = Column.upperOf(constraints.width());
        Constraints forChild = room < Integer.MAX_VALUE / 4
                ? Constraints.atMost(Math.max(0, room - 2 * inset), Integer.MAX_VALUE / 4) : Constraints.unbounded();
        for (Control child : children) {
            if (child.isVisible()) {
                Size s = child.desiredSize(context, forChild);
                width = Math.max(width, s.width());
                height += s.height();
                shown++;
            }
        }
        height += (long) spacing * Math.max(0, shown - 1);
        return constraints.constrain(width + 2L * inset, height + 2L * inset);
    }

    /**
     * Places the visible children top to bottom inside {@code area}, each at its measured height;
     * {@code grow}, when visible, takes the height the others leave. With {@code stretch} each child
     * is as wide as the area, else as wide as it wants, placed by {@code alignment}.
     */
    static void layout(List<Control> children, int spacing, Rect area, Control grow,
                       boolean stretch, Alignment alignment, LayoutContext context) {
        List<Control> shown = children.stream().filter(Control::isVisible).toList();
        int[] heights = new int[shown.size()];
        int[] widths = new int[shown.size()];
        int used = spacing * Math.max(0, shown.size() - 1);
        for (int i = 0; i < shown.size(); i++) {
            Size s = shown.get(i).desiredSize(context, Constraints.atMost(area.width(), area.height()));
            heights[i] = s.height();
            widths[i] = stretch ? area.width() : Math.min(area.width(), s.width());
            used += s.height();
        }
        // While the children do not fit, those that scroll give up height, the highest first,
        // down to a short strip.
        while (used > area.height()) {
            int tallest = -1;
            int next = Column.SCROLLED_MINIMUM;
            for (int i = 0; i < shown.size(); i++) {
                if (heights[i] <= Column.SCROLLED_MINIMUM || !Column.scrolls(shown.get(i))) continue;
                if (tallest >= 0 && heights[i] <= heights[tallest]) {
                    next = Math.max(next, heights[i]);
                    continue;
                }
                if (tallest >= 0) next = Math.max(next, heights[tallest]);
                tallest = i;
            }
            if (tallest < 0) break;
            int give = Math.min(used - area.height(), Math.max(1, heights[tallest] - next));
            heights[tallest] -= give;
            used -= give;
        }
        int index = grow == null ? -1 : shown.indexOf(grow);
        if (index >= 0) {
            heights[index] = Math.max(0, heights[index] + area.height() - used);
        }
        int top = area.y();
        for (int i = 0; i < shown.size(); i++) {
            int left = area.x() + (alignment == null ? 0 : alignment.offset(area.width(), widths[i]));
            shown.get(i).layout(new Rect(left, top, widths[i], heights[i]), context);
            top += heights[i] + spacing;
        }
        for (Control child : children) {
            if (!child.isVisible()) {
                child.clearLayout();
            }
        }
    }

    /** Shrinks a rectangle by {@code inset} on every side. */
    static Rect inset(Rect r, int inset) {
        return new Rect(r.x() + inset, r.y() + inset,
                Math.max(0, r.width() - 2 * inset), Math.max(0, r.height() - 2 * inset));
    }
}
