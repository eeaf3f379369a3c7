// Stand-in for the common library's ColumnLayout: a named table's columns, in order, with their settings
package CommonLibrary.table.columns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ColumnLayout implements Iterable<ColumnSetting> {
    private final String name;
    private final List<ColumnSetting> columns = new ArrayList<>();

    public ColumnLayout(String name, String[] titles) {
        this.name = name;
        for (String title : titles) columns.add(new ColumnSetting(title, 0));
    }

    public String name() {
        return name;
    }

    public boolean hasColumn(String title) {
        return find(title) != null;
    }

    /** The column with the title; there must be one. */
    public ColumnSetting column(String title) {
        ColumnSetting column = find(title);
        if (column == null) throw new IllegalArgumentException(name + " has no column " + title);
        return column;
    }

    private ColumnSetting find(String title) {
        for (ColumnSetting column : columns) if (column.title().equals(title)) return column;
        return null;
    }

    /** One flag a column, in column order. */
    public void setVisibility(boolean[] visible) {
        if (visible.length != columns.size()) throw new IllegalArgumentException("one flag a column");
        for (int i = 0; i < visible.length; i++) columns.get(i).setVisible(visible[i]);
    }

    @Override
    public Iterator<ColumnSetting> iterator() {
        return columns.iterator();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColumnLayout l && l.name.equals(name) && l.columns.equals(columns);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + columns.hashCode();
    }
}
