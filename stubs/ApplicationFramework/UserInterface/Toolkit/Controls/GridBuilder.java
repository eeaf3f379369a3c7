// Stand-in for the toolkit's GridBuilder: sets a Grid's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;

public final class GridBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;
    private int columns;

    GridBuilder(Object key, String name, List<? extends Control> children, int columns) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>();
        for (Object cell : children) {
            // A choice group's cards come as its layout's cells: each is laid out as the control that shows it.
            this.children.add(cell instanceof ChoiceCard card ? card.cell() : (Control) cell);
        }
        this.columns = Math.max(1, columns);
    }

    public GridBuilder setId(Object replacement) {
        key = replacement;
        return this;
    }

    public GridBuilder setSpacing(int gap) {
        spacing = Math.max(0, gap);
        return this;
    }

    public GridBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public GridBuilder gap(int gap) {
        spacing = Math.max(0, gap);
        return this;
    }

    /** The number of rows the cells are spread over (the columns follow from it). */
    public GridBuilder rows(int count) {
        columns = Math.max(1, (children.size() + Math.max(1, count) - 1) / Math.max(1, count));
        return this;
    }

    public GridBuilder semantics(Object replacement) {
        key = replacement;
        return this;
    }

    public Grid build() {
        return new Grid(key, name, children, columns, spacing, null, null);
    }
}
