// Stand-in for the virtual controls' RowAction: an action asked for on a row of a virtual table, with its attributes
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Map;
import java.util.Optional;

/** @param rowId the row the action is for; empty for the table as a whole */
public record RowAction(long revision, Map<Object, Object> attributes, Optional<Long> rowId) {
    public RowAction {
        attributes = Map.copyOf(attributes);
    }
}
