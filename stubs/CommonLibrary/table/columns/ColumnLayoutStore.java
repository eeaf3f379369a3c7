// Stand-in for the common library's ColumnLayoutStore: keeps the column layouts of the program's tables by name
package CommonLibrary.table.columns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColumnLayoutStore {
    private final Map<String, ColumnLayout> layouts = new ConcurrentHashMap<>();

    /** The stored layout of the named table, or null when none is stored. */
    public ColumnLayout find(String name) {
        return layouts.get(name);
    }

    public void store(ColumnLayout layout) {
        layouts.put(layout.name(), layout);
    }
}
