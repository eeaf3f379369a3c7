// Stand-in for the toolkit's ColumnPanel: a panel that lays its children out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ColumnPanel extends Column.Stack {
    public ColumnPanel(Object key, String name, List<? extends Control> children) {
        this(key, name, children, 0, Map.of(), Set.of(), null, null);
    }

    ColumnPanel(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, children, spacing, weights, collapsible, policy, style, true);
    }

    public static ColumnPanelBuilder builder(List<? extends Control> children) {
        return new ColumnPanelBuilder(null, "", children);
    }

    public static ColumnPanelBuilder builder(Object key, String name, List<? extends Control> children) {
        return new ColumnPanelBuilder(key, name, children);
    }
}
