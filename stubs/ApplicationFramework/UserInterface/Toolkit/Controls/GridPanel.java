// Stand-in for the toolkit's GridPanel: a panel that lays its children out in rows of a fixed number of columns
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class GridPanel extends Grid.Cells {
    GridPanel(Object key, String name, List<? extends Control> children, int columns, int spacing, Object policy,
            Object style) {
        super(key, name, children, columns, spacing, policy, style);
    }

    public static GridPanelBuilder builder(List<? extends Control> children, int columns) {
        return new GridPanelBuilder(null, "", children, columns);
    }
}
