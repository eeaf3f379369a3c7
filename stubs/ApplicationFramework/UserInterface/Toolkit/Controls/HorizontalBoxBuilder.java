// Stand-in for the toolkit's HorizontalBoxBuilder: sets a HorizontalBox's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HorizontalBoxBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;
    private final Map<Control, Integer> weights = new IdentityHashMap<>();

    HorizontalBoxBuilder(Object key, String name, List<? extends Control> children) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
    }

    public HorizontalBoxBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    /** The same as {@link #setGrowing}. */
    public HorizontalBoxBuilder grow(Control child) {
        return setGrowing(child);
    }

    /** Lets a child take the room left over. */
    public HorizontalBoxBuilder setGrowing(Control child) {
        return weight(child, 1);
    }

    /** Gives a child a share of the room left over; the child must be one of the container's. */
    public HorizontalBoxBuilder weight(Control child, int weight) {
        if (!children.contains(child)) {
            throw new IllegalArgumentException("not a child of this container: " + child);
        }
        weights.put(child, weight);
        return this;
    }

    public HorizontalBox build() {
        return new HorizontalBox(key, name, children, spacing, weights, Set.of(), null, null);
    }
}
