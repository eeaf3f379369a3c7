// Stand-in for the toolkit's FlowPanel: a panel that lays its children out left to right, wrapping onto new rows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

/** Children at their own sizes, left to right, starting a new row when the next does not fit. */
public class FlowPanel extends Widget {
    private final int spacing;
    private final int rowSpacing;

    FlowPanel(Object key, List<? extends Control> children, int spacing, int rowSpacing, Object policy) {
        super(key, "", policy, null);
        this.spacing = spacing;
        this.rowSpacing = rowSpacing;
        setChildren(children);
    }

    public static FlowPanelBuilder builder(List<? extends Control> children) {
        return new FlowPanelBuilder(children);
    }

    /** Places the children from (x, y) within {@code width}; returns the height used. */
    private int flow(LayoutContext context, int x, int y, int width, boolean place) {
        int left = x;
        int top = y;
        int rowHeight = 0;
        for (Control child : getChildren()) {
            if (!child.isVisible()) {
                if (place) {
                    child.clearLayout();
                }
                continue;
            }
            Size size = child.desiredSize(context, Constraints.atMost(width, Integer.MAX_VALUE / 4));
            if (left > x && left + size.width() > x + width) {
                left = x;
                top += rowHeight + rowSpacing;
                rowHeight = 0;
            }
            if (place) {
                layoutChild(child, new Rect(left, top, Math.min(size.width(), width), size.height()), context);
            }
            left += size.width() + spacing;
            rowHeight = Math.max(rowHeight, size.height());
        }
        return top - y + rowHeight;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        int width = Column.upperOf(constraints.width());
        Size oneRow = Column.measureStack(this, context, constraints, spacing, false);
        int usedWidth = Math.min(width, oneRow.width());
        return constraints.constrain(usedWidth, flow(context, 0, 0, width, false));
    }

    @Override
    protected void layout(LayoutContext context) {
        Rect box = bounds();
        flow(context, box.x(), box.y(), box.width(), true);
    }
}
