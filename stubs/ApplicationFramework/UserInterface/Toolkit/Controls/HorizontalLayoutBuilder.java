// Stand-in for the toolkit's HorizontalLayoutBuilder: sets a HorizontalLayout's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HorizontalLayoutBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;
    private Visibility visibility;

    HorizontalLayoutBuilder(Object key, String name, List<? extends Control> children) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
    }

    public HorizontalLayoutBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public HorizontalLayoutBuilder visibility(Visibility replacement) {
        visibility = replacement;
        return this;
    }

    private final Map<Control, Integer> weights = new java.util.HashMap<>();

    /** {@code child} takes the spare width (the others keep their own sizes). */
    public HorizontalLayoutBuilder grow(Control child) {
        weights.put(java.util.Objects.requireNonNull(child, "child"), 1);
        return this;
    }

    public HorizontalLayout build() {
        HorizontalLayout built = new HorizontalLayout(key, name, children, spacing, weights, Set.of(), null, null);
        if (visibility != null) {
            built.setVisibility(visibility);
        }
        return built;
    }
}
