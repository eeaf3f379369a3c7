// Stand-in for the common library's ColumnWidths: the stored widths and visibility of a table's columns
package CommonLibrary.Layout.Tables;

import java.util.Arrays;

public class ColumnWidths {
    private final String name;
    private final String[] columns;
    private int[] widths;
    private boolean[] visible;

    public ColumnWidths(String name, String[] columns) {
        this.name = name;
        this.columns = columns.clone();
        this.widths = new int[columns.length];
        this.visible = new boolean[columns.length];
        Arrays.fill(visible, true);
    }

    public String getName() {
        return name;
    }

    public String[] getColumns() {
        return columns.clone();
    }

    public int[] getWidths() {
        return widths.clone();
    }

    public void setWidths(int[] widths) {
        if (widths.length != columns.length) throw new IllegalArgumentException("one width a column");
        this.widths = widths.clone();
    }

    public boolean[] getVisible() {
        return visible.clone();
    }

    public void setVisible(boolean[] visible) {
        if (visible.length != columns.length) throw new IllegalArgumentException("one flag a column");
        this.visible = visible.clone();
    }
}
