// Stand-in for the toolkit's HorizontalLayout: a container that lays its children out left to right
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class HorizontalLayout extends UiNode {
    private final int spacing;
    private final Map<Control, Integer> weights;
    private final Set<Control> collapsible;

    HorizontalLayout(Object key, String name, List<? extends Control> children) {
        this(key, name, children, 0, Map.of(), Set.of(), null, null);
    }

    HorizontalLayout(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name);
        this.spacing = spacing;
        this.weights = Map.copyOf(weights);
        this.collapsible = Set.copyOf(collapsible);
        setChildren(children);
    }

    public static HorizontalLayoutBuilder builder(List<? extends Control> children) {
        return new HorizontalLayoutBuilder(null, "", children);
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return Column.measureStack(this, context, constraints, spacing, false);
    }

    @Override
    protected void layout(LayoutContext context) {
        Column.layoutStack(this, context, spacing, weights, collapsible, false);
    }
}
