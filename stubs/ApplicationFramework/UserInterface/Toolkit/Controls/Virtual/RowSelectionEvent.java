// Stand-in for the virtual controls' RowSelectionEvent: a row of a virtual table was selected, with the row's properties
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Map;

public record RowSelectionEvent(long rowId, Map<Object, Object> properties) {
    public RowSelectionEvent {
        properties = Map.copyOf(properties);
    }
}
