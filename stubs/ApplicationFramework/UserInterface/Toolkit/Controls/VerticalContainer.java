// Stand-in for a helper of the toolkit's vertical containers: stacks its children top to bottom, with spacing and padding
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.List;

abstract class VerticalContainer extends Widget {
    private final int spacing;
    private final int padding;
    private final boolean bordered;

    VerticalContainer(Object key, String name, List<?> children, int spacing, int padding, boolean bordered) {
        super(key, name);
        setChildren(controls(children));
        this.spacing = spacing;
        this.padding = padding;
        this.bordered = bordered;
    }

    /** The items of a list, each a control. */
    static List<Control> controls(List<?> items) {
        List<Control> controls = new ArrayList<>();
        for (Object item : items) {
            controls.add((Control) item);
        }
        return controls;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return StackSupport.measure(getChildren(), spacing, padding, context, constraints);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        StackSupport.layout(getChildren(), spacing, StackSupport.inset(bounds(), padding), null, true, null, context);
    }

    @Override
    protected void paint(PaintContext context) {
        if (bordered) {
            Rect r = bounds();
            context.graphics().drawRect(r.x(), r.y(), Math.max(0, r.width() - 1), Math.max(0, r.height() - 1));
        }
    }
}
