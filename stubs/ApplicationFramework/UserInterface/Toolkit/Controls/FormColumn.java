// Stand-in for the toolkit's FormColumn: a column of form rows, top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormColumn extends Column.Stack {
    FormColumn(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, children, spacing, weights, collapsible, policy, style, true);
    }

    public static Column.Built<FormColumn> builder(List<? extends Control> children) {
        return new Column.Built<>(children, parts -> new FormColumn(null, "", parts, 0, Map.of(), Set.of(), null, null));
    }
}
