// Stand-in for the toolkit's ColumnBuilder: sets a column's key, children, gaps and weights, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ColumnBuilder {
    Object key;
    String name;
    final List<Control> children;
    int spacing;
    Object styleHint;
    final Map<Control, Integer> weights = new IdentityHashMap<>();
    final Set<Control> collapsible = new HashSet<>();
    final Map<Control, Integer> after = new IdentityHashMap<>();
    final Map<Control, Integer> padding = new IdentityHashMap<>();

    ColumnBuilder(Object key, String name, List<? extends Control> children) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
    }

    public ColumnBuilder setKey(Object replacement) {
        key = replacement;
        return this;
    }

    public ColumnBuilder id(Object replacement) {
        return setKey(replacement);
    }

    public ColumnBuilder semantics(Object replacement) {
        return setKey(replacement);
    }

    public ColumnBuilder key(Object replacement) {
        return setKey(replacement);
    }

    public ColumnBuilder spacing(int gap) {
        spacing = Math.max(0, gap);
        return this;
    }

    public ColumnBuilder style(Object hint) {
        styleHint = hint;
        return this;
    }

    /** Gives a child a share of the height left over; the child must be one of the column's. */
    public ColumnBuilder weight(Control child, int weight) {
        if (!children.contains(child)) {
            throw new IllegalArgumentException("not a child of this column: " + child);
        }
        weights.put(child, weight);
        return this;
    }

    /** Lets a child be hidden when the column is too short for it. */
    public ColumnBuilder collapsible(Control child) {
        if (!children.contains(child)) {
            throw new IllegalArgumentException("not a child of this column: " + child);
        }
        collapsible.add(child);
        return this;
    }

    /** Extra room after one of the column's children. */
    public ColumnBuilder spacing(Control child, int pixels) {
        after.put(checked(child), Math.max(0, pixels));
        return this;
    }

    /** Padding around one of the column's children, as the theme gives it under {@code key}. */
    public ColumnBuilder setPadding(Control child, StyleKey<Integer> key) {
        padding.put(checked(child), Math.max(0, new ThemeSheet().get(key)));
        return this;
    }

    private Control checked(Control child) {
        if (!children.contains(child)) {
            throw new IllegalArgumentException("not a child of this column: " + child);
        }
        return child;
    }

    private Label liveRegion;

    /** The label whose changes are announced (the column's live region). */
    public ColumnBuilder liveRegion(Label label) {
        liveRegion = java.util.Objects.requireNonNull(label, "label");
        return this;
    }

    public Column build() {
        Column column = new Column(key, name, children, spacing, weights, collapsible, after, padding, styleHint);
        column.liveRegion = liveRegion;
        return column;
    }
}
