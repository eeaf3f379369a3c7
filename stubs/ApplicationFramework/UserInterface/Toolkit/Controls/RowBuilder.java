// Stand-in for the toolkit's RowBuilder: sets up a row and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;

public class RowBuilder {
    Object key;
    final String name;
    final List<Control> children;
    Control grow;
    StyleSelection style;
    Justification justification;
    String label;
    final List<Control> hideable = new ArrayList<>();

    RowBuilder(Object key, String name, List<? extends Control> children) {
        this.key = key;
        this.name = name;
        this.children = new ArrayList<>(children);
    }

    public RowBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** The row's name, as a screen reader reads it. */
    public RowBuilder label(String label) {
        this.label = label;
        return this;
    }

    public RowBuilder id(Object id) {
        return key(id);
    }

    /** Lets {@code child} take the width the other children leave. */
    public RowBuilder grow(Control child) {
        this.grow = child;
        return this;
    }

    public RowBuilder fill(Control child) {
        return grow(child);
    }

    public RowBuilder setFill(Control child) {
        return grow(child);
    }

    /** Lines the other children up on {@code child}'s text; the row centres every child. */
    public RowBuilder baseline(Control child) {
        return this;
    }

    /** Lets the row leave {@code child} out when the row is too narrow for all its children. */
    public RowBuilder hideable(Control child) {
        hideable.add(child);
        return this;
    }

    /** How the row spreads its children across the room they leave. */
    public RowBuilder justify(Justification justification) {
        this.justification = java.util.Objects.requireNonNull(justification, "justification");
        return this;
    }

    /** The visibility the row starts with. */
    public RowBuilder style(StyleSelection style) {
        this.style = style;
        return this;
    }

    public Row build() {
        return applyStyle(new Row(key, name, children, grow, hideable));
    }

    <R extends Row> R applyStyle(R row) {
        if (label != null) {
            row.setAccessibleName(label);
        }
        if (justification != null) {
            row.setJustification(justification);
        }
        if (style != null && style.explicit()) {
            row.setVisible(style.visibility().isVisible());
        }
        return row;
    }
}
