// Stand-in for the toolkit's ListControlBuilder: sets a list's key, items, style and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects a list's key, items, style and per-item extra room, then builds a ListControl with zero
 * spacing; spacing rejects items not yet added, so call items first.
 */
public final class ListControlBuilder {
    private Object key;
    private final String name;
    private final List<Control> items;
    private Object style;
    private final Map<Control, Integer> spaceAfter = new IdentityHashMap<>();

    ListControlBuilder(Object key, String name, List<? extends Control> items) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.items = new ArrayList<>(items);
    }

    public ListControlBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public ListControlBuilder items(List<? extends Control> replacement) {
        items.clear();
        items.addAll(replacement);
        return this;
    }

    public ListControlBuilder style(Object replacement) {
        style = replacement;
        return this;
    }

    /** Extra room after one of the list's items. */
    public ListControlBuilder spacing(Control item, int pixels) {
        if (!items.contains(item)) {
            throw new IllegalArgumentException("not an item of this list: " + item);
        }
        spaceAfter.put(item, Math.max(0, pixels));
        return this;
    }

    public ListControl build() {
        return new ListControl(key, name, items, 0, spaceAfter, style);
    }
}
