// Stand-in for the toolkit's Grid: a container that lays its children out in rows of a fixed number of columns
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.util.Arrays;
import java.util.List;

public class Grid extends UiNode {
    private final int columns;
    private final int spacing;

    public Grid(Object key, String name, List<? extends Control> children, int columns) {
        this(key, name, children, columns, 0, null, null);
    }

    Grid(Object key, String name, List<? extends Control> children, int columns, int spacing, Object policy,
            Object style) {
        super(key, name, policy, style);
        this.columns = Math.max(1, columns);
        this.spacing = spacing;
        setChildren(children);
    }

    public static GridBuilder builder(List<? extends Control> children, int columns) {
        return new GridBuilder(null, "", children, columns);
    }

    public static GridBuilder builder(Object key, String name, List<? extends Control> children, int columns) {
        return new GridBuilder(key, name, children, columns);
    }

    public static GridBuilder columns(List<? extends Control> children, int columns) {
        return new GridBuilder(null, "", children, columns);
    }

    public static GridBuilder of(List<? extends Control> children, int columns) {
        return new GridBuilder(null, "", children, columns);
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

    // ---- cells, shared by the toolkit's grids ------------------------------------------------

    /** The size of the visible children in rows of {@code columns}: each column as wide as its widest cell. */
    static Size measureCells(Control parent, LayoutContext context, Constraints constraints, int columns, int spacing) {
        int[][] sizes = cellSizes(parent, context, columns, spacing, Column.upperOf(constraints.width()));
        long width = sum(sizes[0]) + (long) spacing * Math.max(0, sizes[0].length - 1);
        long height = sum(sizes[1]) + (long) spacing * Math.max(0, sizes[1].length - 1);
        return constraints.constrain(width, height);
    }

    /** Places the visible children in rows of {@code columns}, columns and rows at their measured sizes. */
    static void layoutCells(Control parent, LayoutContext context, int columns, int spacing) {
        Rect box = parent.bounds();
        int[][] sizes = cellSizes(parent, context, columns, spacing, box.width());
        int[] widths = sizes[0];
        int[] heights = sizes[1];
        long share = share(widths, spacing, box.width());
        int index = 0;
        for (Control child : parent.getChildren()) {
            if (!child.isVisible()) {
                child.clearLayout();
                continue;
            }
            int column = index % widths.length;
            int row = index / widths.length;
            int x = box.x();
            for (int c = 0; c < column; c++) {
                x += (int) Math.max(0, widths[c] + share) + spacing;
            }
            int y = box.y();
            for (int r = 0; r < row; r++) {
                y += heights[r] + spacing;
            }
            int width = (int) Math.max(0, widths[column] + share);
            parent.layoutChild(child, new Rect(x, y, width, heights[row]), context);
            index++;
        }
    }

    /**
     * The width each column gains (or, below 0, gives up) in {@code room}: columns share any width
     * left over equally, so the grid fills its parent; when the parent is narrower than the columns
     * need, they give up the missing width equally.
     */
    private static long share(int[] widths, int spacing, int room) {
        long extra = room - sum(widths) - (long) spacing * Math.max(0, widths.length - 1);
        return extra >= 0 ? extra / widths.length : -((-extra + widths.length - 1) / widths.length);
    }

    /**
     * The widths of the columns and the heights of the rows that the visible children need, the
     * heights those of the cells at the widths their columns get where {@code room} is short of
     * the widths (a text cell then takes more lines).
     */
    private static int[][] cellSizes(Control parent, LayoutContext context, int columns, int spacing, int room) {
        List<Control> shown = parent.getChildren().stream().filter(Control::isVisible).toList();
        int count = Math.max(1, Math.min(columns, shown.size()));
        int[] widths = new int[count];
        int[] heights = new int[(shown.size() + count - 1) / count];
        for (int i = 0; i < shown.size(); i++) {
            Size size = shown.get(i).desiredSize(context, Constraints.atMost(Integer.MAX_VALUE / 4, Integer.MAX_VALUE / 4));
            widths[i % count] = Math.max(widths[i % count], size.width());
            heights[i / count] = Math.max(heights[i / count], size.height());
        }
        long share = share(widths, spacing, room);
        if (share < 0) {
            Arrays.fill(heights, 0);
            for (int i = 0; i < shown.size(); i++) {
                int width = (int) Math.max(0, widths[i % count] + share);
                Size size = shown.get(i).desiredSize(context, Constraints.atMost(width, Integer.MAX_VALUE / 4));
                heights[i / count] = Math.max(heights[i / count], size.height());
            }
        }
        return new int[][] {widths, heights};
    }

    private static long sum(int[] values) {
        long total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    /** The body the toolkit's grids share: their children in rows of a fixed number of columns. */
    abstract static class Cells extends Widget {
        private final int columns;
        private final int spacing;

        Cells(Object key, String name, List<? extends Control> children, int columns, int spacing, Object policy,
                Object style) {
            super(key, name, policy, style);
            this.columns = Math.max(1, columns);
            this.spacing = spacing;
            setChildren(children);
        }

        public int getColumns() {
            return columns;
        }

        @Override
        public Size measure(LayoutContext context, Constraints constraints) {
            return measureCells(this, context, constraints, columns, spacing);
        }

        @Override
        protected void layout(LayoutContext context) {
            layoutCells(this, context, columns, spacing);
        }
    }
}
