package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * Ties computed data to the selection it was requested for: the workspace's ticket serial, the
 * selected id (0 for none), its name and whether it is a name selection.
 */
public record SelectionTicket(long serial, long selectedId, String selectedName, boolean nameSelection) {

    public SelectionTicket {
        Objects.requireNonNull(selectedName, "selectedName");
    }

    /** A ticket with no selection. */
    public static SelectionTicket empty(long serial) {
        return new SelectionTicket(serial, 0, "", false);
    }

    public boolean hasSelection() {
        return selectedId > 0;
    }
}
