// Stand-in for the toolkit's ControlColumn: a container that lays its controls out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ControlColumn extends Column.Stack {
    ControlColumn(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, children, spacing, weights, collapsible, policy, style, true);
    }

    public static Column.Built<ControlColumn> builder(List<? extends Control> children) {
        return new Column.Built<>(children, parts -> new ControlColumn(null, "", parts, 0, Map.of(), Set.of(), null, null));
    }
}
