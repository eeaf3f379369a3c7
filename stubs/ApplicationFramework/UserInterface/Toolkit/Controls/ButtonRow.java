// Stand-in for the toolkit's ButtonRow: a row of buttons, left to right
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ButtonRow extends Column.Stack {
    ButtonRow(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, children, spacing, weights, collapsible, policy, style, false);
    }

    public static Column.Built<ButtonRow> builder(List<? extends Control> children) {
        return new Column.Built<>(children, parts -> new ButtonRow(null, "", parts, 0, Map.of(), Set.of(), null, null));
    }

    public static Column.Built<ButtonRow> of(List<? extends Control> children) {
        return builder(children);
    }
}
