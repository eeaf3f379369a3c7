// Stand-in for a helper of the toolkit's wrapping containers: lays children out left to right, breaking into rows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

final class FlowSupport {
    static final int GAP = 6;

    private FlowSupport() {
    }

    /** Places the visible children in rows within {@code width}; returns the height they take. */
    static int flow(List<Control> children, Rect area, LayoutContext context, boolean place) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (Control child : children) {
            if (!child.isVisible()) {
                if (place) {
                    child.clearLayout();
                }
                continue;
            }
            Size s = child.desiredSize(context, Constraints.unbounded());
            if (x > 0 && x + s.width() > area.width()) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            if (place) {
                child.layout(new Rect(area.x() + x, area.y() + y, Math.min(s.width(), area.width()), s.height()), context);
            }
            x += s.width() + GAP;
            rowHeight = Math.max(rowHeight, s.height());
        }
        return y + rowHeight;
    }

    /** All children in one row, unless the constraints cap the width; then as many rows as needed. */
    static Size measure(List<Control> children, LayoutContext context, Constraints constraints) {
        int oneRow = 0;
        for (Control child : children) {
            if (child.isVisible()) {
                oneRow += child.desiredSize(context, Constraints.unbounded()).width() + GAP;
            }
        }
        int width = Math.max(0, oneRow - GAP);
        if (constraints.width().max().isPresent()) {
            width = Math.min(width, constraints.width().max().getAsInt());
        }
        int height = flow(children, new Rect(0, 0, width, 0), context, false);
        return constraints.constrain(width, height);
    }
}
