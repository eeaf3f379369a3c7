// Stand-in for the toolkit's FlowRowBuilder: sets a FlowRow's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FlowRowBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;

    FlowRowBuilder(Object key, String name, List<? extends Control> children) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
    }

    public FlowRowBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public FlowRow build() {
        return new FlowRow(key, name, children, spacing, Map.of(), Set.of(), null, null);
    }
}
