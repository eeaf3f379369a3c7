// Stand-in for the toolkit's CardGrid: cards laid out in rows of a fixed number of columns
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

public class CardGrid extends Widget {
    private final int columns;
    private final int spacing;

    CardGrid(Object key, String name, List<? extends Control> children, int columns) {
        this(key, name, children, columns, 0, null, null);
    }

    CardGrid(Object key, String name, List<? extends Control> children, int columns, int spacing, Object policy,
            Object style) {
        super(key, name, policy, style);
        this.columns = Math.max(1, columns);
        this.spacing = spacing;
        setChildren(children);
    }

    public static CardGridBuilder builder(List<? extends Control> children, int columns) {
        return new CardGridBuilder(null, "", children, columns);
    }

    public int getColumns() {
        return columns;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return Grid.measureCells(this, context, constraints, columns, spacing);
    }

    @Override
    protected void layout(LayoutContext context) {
        Grid.layoutCells(this, context, columns, spacing);
    }
}
