// Stand-in for the toolkit's HorizontalBox: a container that lays its children out left to right
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class HorizontalBox extends Column.Stack {
    public HorizontalBox(Object key, String name, List<? extends Control> children) {
        this(key, name, children, 0, Map.of(), Set.of(), null, null);
    }

    HorizontalBox(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Object policy, Object style) {
        super(key, name, children, spacing, weights, collapsible, policy, style, false);
    }

    public static HorizontalBoxBuilder builder(List<? extends Control> children) {
        return new HorizontalBoxBuilder(null, "", children);
    }

    public static HorizontalBoxBuilder builder(Object key, String name, List<? extends Control> children) {
        return new HorizontalBoxBuilder(key, name, children);
    }
}
