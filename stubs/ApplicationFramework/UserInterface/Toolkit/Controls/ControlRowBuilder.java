// Stand-in for the toolkit's ControlRowBuilder: sets a ControlRow's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ControlRowBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;
    private final Set<Control> collapsible = new HashSet<>();

    ControlRowBuilder(Object key, String name, List<? extends Control> children) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
    }

    /** Lets a child be dropped when the container is too small for it. */
    public ControlRowBuilder collapsible(Control child) {
        if (!children.contains(child)) {
            throw new IllegalArgumentException("not a child of this container: " + child);
        }
        collapsible.add(child);
        return this;
    }

    public ControlRowBuilder semantics(Object replacement) {
        key = replacement;
        return this;
    }

    public ControlRow build() {
        return new ControlRow(key, name, children, spacing, Map.of(), collapsible, null, null);
    }
}
