// Stand-in for the toolkit's VerticalLayout: lays its children out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

public class VerticalLayout extends UiNode {
    static final int SPACING = 4;

    private final Control grow;
    private final int gap;

    VerticalLayout(List<Control> children, Control grow, int gap) {
        super(null, "");
        setChildren(children);
        this.grow = grow;
        this.gap = gap;
    }

    /** A layout of {@code children}, each of them a control. */
    public static VerticalLayoutBuilder builder(List<?> children) {
        return new VerticalLayoutBuilder(children);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return StackSupport.measure(getChildren(), gap, 0, context, constraints);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        StackSupport.layout(getChildren(), gap, bounds(), grow, true, null, context);
    }
}
