// Stand-in for the toolkit's FlowRow: a row of controls, left to right
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlowRow extends Column.Stack {
    FlowRow(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, children, spacing, weights, collapsible, policy, style, false);
    }

    public static FlowRowBuilder builder(List<? extends Control> children) {
        return new FlowRowBuilder(null, "", children);
    }
}
