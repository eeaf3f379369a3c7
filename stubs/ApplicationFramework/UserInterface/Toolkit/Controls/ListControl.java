// Stand-in for the toolkit's ListControl: a list of item controls, top to bottom, that items can be put in and taken out of
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Items top to bottom at the list's spacing, with extra room after the items given it. */
public class ListControl extends Widget {
    private final int spacing;
    private final Map<Control, Integer> spaceAfter;
    private final List<Control> items = new ArrayList<>();

    ListControl(Object key, String name, List<? extends Control> items, int spacing, Map<Control, Integer> spaceAfter,
            Object style) {
        super(key, name, null, style);
        this.spacing = spacing;
        this.spaceAfter = new IdentityHashMap<>(spaceAfter);
        this.items.addAll(items);
        setChildren(this.items);
    }

    public static ListControlBuilder builder(Object key, String name) {
        return new ListControlBuilder(key, name, List.of());
    }

    public static ListControlBuilder of(List<? extends Control> items) {
        return new ListControlBuilder(null, "", items);
    }

    /** The items, in order. */
    public List<Control> children() {
        return List.copyOf(items);
    }

    public void insertAt(int index, Control item) {
        items.add(index, Objects.requireNonNull(item, "item"));
        setChildren(items);
    }

    public void replaceAt(int index, Control item) {
        items.set(index, Objects.requireNonNull(item, "item"));
        setChildren(items);
    }

    public Control removeAt(int index) {
        Control removed = items.remove(index);
        spaceAfter.remove(removed);
        setChildren(items);
        return removed;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        Size stacked = Column.measureStack(this, context, constraints, spacing, true);
        long extra = 0;
        for (Control item : items) {
            extra += item.isVisible() ? spaceAfter.getOrDefault(item, 0) : 0;
        }
        return constraints.constrain(stacked.width(), stacked.height() + extra);
    }

    @Override
    protected void layout(LayoutContext context) {
        Column.layoutStack(this, context, spacing, Map.of(), Set.of(), true);
        // Shift every item down by the extra room after the items above it.
        int shift = 0;
        for (Control item : items) {
            if (!item.isVisible()) {
                continue;
            }
            if (shift > 0) {
                var b = item.bounds();
                layoutChild(item, new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(b.x(), b.y() + shift,
                        b.width(), b.height()), context);
            }
            shift += spaceAfter.getOrDefault(item, 0);
        }
    }
}
