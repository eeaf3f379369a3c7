// Stand-in for the toolkit's Rule: a thin line across a layout
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class Rule extends Widget {
    Rule(Object key) {
        super(key, "");
    }

    public static RuleBuilder builder() {
        return new RuleBuilder();
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(0, 1);
    }

    @Override
    protected void paint(PaintContext context) {
        Rect r = bounds();
        context.graphics().setColor(context.divider());
        context.graphics().drawLine(r.x(), r.y(), r.x() + r.width() - 1, r.y());
    }
}
