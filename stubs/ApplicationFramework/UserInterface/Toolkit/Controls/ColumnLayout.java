// Stand-in for the toolkit's ColumnLayout: a container that lays its children out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ColumnLayout extends Element {
    private final int spacing;
    private final Map<Control, Integer> weights;
    private final Set<Control> collapsible;
    private Map<Control, Integer> after = Map.of();

    public ColumnLayout(Object key, String name, List<? extends Control> children) {
        this(key, name, children, 0, Map.of(), Set.of(), null, null);
    }

    ColumnLayout(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, policy, style);
        this.spacing = spacing;
        this.weights = Map.copyOf(weights);
        this.collapsible = Set.copyOf(collapsible);
        setChildren(children);
    }

    public static ColumnLayoutBuilder builder(List<? extends Control> children) {
        return new ColumnLayoutBuilder(null, "", children);
    }

    public static ColumnLayoutBuilder of(List<? extends Control> children) {
        return new ColumnLayoutBuilder(null, "", children);
    }

    /** Extra room after some of the children. */
    void spaceAfter(Map<Control, Integer> extra) {
        after = Map.copyOf(extra);
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return Column.measureStack(this, context, constraints, spacing, true, after, Map.of());
    }

    @Override
    protected void layout(LayoutContext context) {
        Column.layoutStack(this, context, spacing, weights, collapsible, true, after, Map.of());
    }
}
