// Stand-in for the toolkit's ControlStack: a container that stacks its children top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ControlStack extends Column.Stack {
    ControlStack(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, children, spacing, weights, collapsible, policy, style, true);
    }

    public static Column.Built<ControlStack> builder(List<? extends Control> children) {
        return new Column.Built<>(children, parts -> new ControlStack(null, "", parts, 0, Map.of(), Set.of(), null, null));
    }

    public static Column.Built<ControlStack> of(List<? extends Control> children) {
        return builder(children);
    }
}
