// Stand-in for the toolkit's HorizontalLayoutBuilder: sets a HorizontalLayout's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HorizontalLayoutBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;
    private Object styleHint;
    private Object visibilityPolicy;
    private Visibility visibility;
    private final Map<Control, Integer> weights = new IdentityHashMap<>();
    private final Set<Control> collapsible = new HashSet<>();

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

    /** The visibility policy and style become the container's kind and style. */
    public HorizontalLayout build() {
        HorizontalLayout built = new HorizontalLayout(key, name, children, spacing, weights, collapsible, visibilityPolicy, styleHint);
        if (visibility != null) {
            built.setVisibility(visibility);
        }
        return built;
    }
}
