// Stand-in for the toolkit's ColumnLayoutBuilder: sets a ColumnLayout's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ColumnLayoutBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;
    private final Map<Control, Integer> after = new IdentityHashMap<>();

    ColumnLayoutBuilder(Object key, String name, List<? extends Control> children) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
    }

    public ColumnLayoutBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    /** Extra room after one of the layout's children. */
    public ColumnLayoutBuilder spacingAfter(Control child, int pixels) {
        if (!children.contains(child)) {
            throw new IllegalArgumentException("not a child of this container: " + child);
        }
        after.put(child, Math.max(0, pixels));
        return this;
    }

    public ColumnLayout build() {
        ColumnLayout built = new ColumnLayout(key, name, children, spacing, Map.of(), Set.of(), null, null);
        built.spaceAfter(after);
        return built;
    }
}
