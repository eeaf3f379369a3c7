// Stand-in for the toolkit's ToolbarSeparator: a thin upright line between groups of toolbar items
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class ToolbarSeparator extends ToolbarItem {
    public ToolbarSeparator(Object key, String name) {
        super(key, name, null, null, null);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return constraints.constrain(2L * PADDING + 1, TextSupport.lineHeight() + 2L * PADDING);
    }

    @Override
    protected void paint(PaintContext context) {
        int x = bounds().x() + PADDING;
        context.graphics().setColor(context.separator());
        context.graphics().drawLine(x, bounds().y() + 2, x, bounds().y() + bounds().height() - 3);
    }
}
