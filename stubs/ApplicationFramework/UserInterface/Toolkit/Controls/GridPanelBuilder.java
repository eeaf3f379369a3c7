// Stand-in for the toolkit's GridPanelBuilder: sets a GridPanel's key, children and spacing, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;

public final class GridPanelBuilder {
    private Object key;
    private final String name;
    private final List<Control> children;
    private int spacing;
    private int columns;

    GridPanelBuilder(Object key, String name, List<? extends Control> children, int columns) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.children = new ArrayList<>(children);
        this.columns = Math.max(1, columns);
    }

    public GridPanelBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public GridPanel build() {
        return new GridPanel(key, name, children, columns, spacing, null, null);
    }
}
