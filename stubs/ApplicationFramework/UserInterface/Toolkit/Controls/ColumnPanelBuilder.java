// Stand-in for the toolkit's ColumnPanelBuilder: sets a ColumnPanel's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ColumnPanelBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;
    private Object visibilityPolicy;

    ColumnPanelBuilder(Object key, String name, List<? extends Control> children) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
    }

    public ColumnPanelBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    /** The policy the container's children are shown and hidden by. */
    public ColumnPanelBuilder visibilityPolicy(Object policy) {
        visibilityPolicy = policy;
        return this;
    }

    private final Map<Control, Object> childStyles = new java.util.LinkedHashMap<>();

    /** The style a child is drawn with; the panel's style is the map of its children's styles. */
    public ColumnPanelBuilder styleChild(Control child, Object style) {
        childStyles.put(child, style);
        return this;
    }

    public ColumnPanel build() {
        return new ColumnPanel(key, name, children, spacing, Map.of(), Set.of(), visibilityPolicy,
                childStyles.isEmpty() ? null : Map.copyOf(childStyles));
    }
}
