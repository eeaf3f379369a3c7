// Stand-in for the toolkit's WrapPane: lays its children out left to right, breaking into rows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

public class WrapPane extends Widget {
    public WrapPane(Object key, String name, List<?> children) {
        super(key, name);
        setChildren(VerticalContainer.controls(children));
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return FlowSupport.measure(getChildren(), context, constraints);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        FlowSupport.flow(getChildren(), bounds(), context, true);
    }
}
