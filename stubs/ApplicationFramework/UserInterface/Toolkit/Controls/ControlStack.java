// Stand-in for the toolkit's ControlStack: a container that stacks its children top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ControlStack extends Column.Stack {

    ControlStack(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, children, spacing, weights, collapsible, policy, style, true);
    }

    public static Builder builder(List<? extends Control> children) {
        return new Builder(null, "", children);
    }

    public static Builder of(List<? extends Control> children) {
        return new Builder(null, "", children);
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return Column.measureStack(this, context, constraints, spacing, true);
    }

    @Override
    protected void layout(LayoutContext context) {
        Column.layoutStack(this, context, spacing, Map.of(), Set.of(), true);
    }

    /** Sets the ControlStack's key, children and spacing, then builds it. */
    public static final class Builder {
        private Object key;
        private final String name;
        private final List<Control> children;
        private int spacing;

        Builder(Object key, String name, List<? extends Control> children) {
            this.key = key;
            this.name = name == null ? "" : name;
            this.children = new ArrayList<>(children);
        }

        public ControlStack build() {
            return new ControlStack(key, name, children, spacing, Map.of(), Set.of(), null, null);
        }
    }
}
