// Stand-in for the toolkit's Separator: a thin line between parts of a layout
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class Separator extends Widget {
    private static final int THICKNESS = 1;
    private static final int MARGIN = 4;

    private final Sizing sizing;

    Separator(Object key, Sizing sizing) {
        super(key, "", null);
        this.sizing = sizing;
    }

    public static SeparatorBuilder builder() {
        return new SeparatorBuilder();
    }

    /** A horizontal line across the width it is given, with a margin above and below. */
    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(0, THICKNESS + 2L * MARGIN);
    }

    @Override
    protected void paint(PaintContext context) {
        Rect r = bounds();
        if (sizing == Sizing.COLLAPSIBLE && r.height() < THICKNESS + 2 * MARGIN) {
            return;
        }
        int y = r.y() + r.height() / 2;
        context.graphics().setColor(context.separator());
        context.graphics().drawLine(r.x(), y, r.x() + r.width() - 1, y);
    }
}
