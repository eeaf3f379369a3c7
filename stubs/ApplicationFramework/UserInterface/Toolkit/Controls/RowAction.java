// Stand-in for the toolkit's RowAction: the action attached to a row: its id, what it runs, and whether it may run
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** The action a row runs when it is activated (only when {@code enabled}). */
public record RowAction(String id, Runnable action, boolean enabled) {
    public RowAction {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(action, "action");
    }

}
