// Stand-in for the toolkit's VerticalBox: lays its children out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

public class VerticalBox extends Widget {
    private static final int SPACING = 4;

    public VerticalBox(Object key, String name, List<? extends Control> children) {
        super(key, name, null);
        setChildren(children);
    }

    /** A box of {@code children}, each of them a control. */
    public static VerticalBoxBuilder builder(List<?> children) {
        return new VerticalBoxBuilder(children);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return StackSupport.measure(getChildren(), SPACING, 0, context, constraints);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        StackSupport.layout(getChildren(), SPACING, bounds(), null, true, null, context);
    }
}
