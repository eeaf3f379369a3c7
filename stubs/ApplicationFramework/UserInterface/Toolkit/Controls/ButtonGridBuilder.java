// Stand-in for the toolkit's ButtonGridBuilder: sets a ButtonGrid's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;

public final class ButtonGridBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;
    private int columns;

    ButtonGridBuilder(Object key, String name, List<? extends Control> children, int columns) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
        this.columns = Math.max(1, columns);
    }

    /** The number of rows the cells are spread over (the columns follow from it). */
    public ButtonGridBuilder rows(int count) {
        columns = Math.max(1, (children.size() + Math.max(1, count) - 1) / Math.max(1, count));
        return this;
    }

    public ButtonGrid build() {
        return new ButtonGrid(key, name, children, columns, spacing, null, null);
    }
}
