// Stand-in for the toolkit's RuleBox: a box with border lines on chosen sides, around one child or none
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;

public class RuleBox extends Widget {
    private final Control child;
    private final boolean[] sides;
    private final int spacing;

    RuleBox(RuleBoxBuilder b) {
        super(b.key, "");
        this.child = b.child;
        this.sides = b.sides.clone();
        this.spacing = b.spacing;
        if (child != null) {
            addChild(child);
        }
    }

    /** A box whose lines are drawn in {@code style}, with no child. */
    public static RuleBoxBuilder builder(RuleStyle style) {
        return new RuleBoxBuilder(null);
    }

    public static RuleBoxBuilder builder(Control child) {
        return new RuleBoxBuilder(child);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = child == null ? new Size(0, 0) : child.desiredSize(context, Constraints.unbounded());
        return constraints.constrain(s.width() + 2L * spacing, s.height() + 2L * spacing);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        if (child != null) {
            child.layout(StackSupport.inset(bounds(), spacing), context);
        }
    }

    /** Draws the lines of the chosen sides: top, right, bottom, left. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        Rect r = bounds();
        int right = r.x() + r.width() - 1;
        int bottom = r.y() + r.height() - 1;
        g.setColor(context.divider());
        if (sides[0]) {
            g.drawLine(r.x(), r.y(), right, r.y());
        }
        if (sides[1]) {
            g.drawLine(right, r.y(), right, bottom);
        }
        if (sides[2]) {
            g.drawLine(r.x(), bottom, right, bottom);
        }
        if (sides[3]) {
            g.drawLine(r.x(), r.y(), r.x(), bottom);
        }
    }
}
