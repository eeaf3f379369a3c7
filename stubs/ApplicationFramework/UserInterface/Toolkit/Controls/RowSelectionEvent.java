// Stand-in for the toolkit's RowSelectionEvent: the row of a list the user selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Map;

public class RowSelectionEvent {
    private final long rowId;
    private final int row;
    private final Map<Object, Object> properties;

    public RowSelectionEvent(long rowId, int row, Map<Object, Object> properties) {
        this.rowId = rowId;
        this.row = row;
        this.properties = Map.copyOf(properties);
    }

    /** The id of the selected row's item. */
    public long rowId() {
        return rowId;
    }

    /** The position of the selected row. */
    public int getRow() {
        return row;
    }

    /** The row's properties (selected state and the like) by key. */
    public Map<Object, Object> properties() {
        return properties;
    }
}
