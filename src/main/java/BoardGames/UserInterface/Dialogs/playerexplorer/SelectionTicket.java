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

    /** Whether the ticket names a player whose details can be loaded (the same as hasSelection). */
    public boolean isReady() {
        return hasSelection();
    }

    /** The serial the ticket was issued under. */
    public long revision() {
        return serial;
    }

    /** The selected player's id (0 for none). */
    public long profileId() {
        return selectedId;
    }

    /** The selected player's name. */
    public String handle() {
        return selectedName;
    }

    /**
     * Whether the player's baselines are read from the archive by id and name: a name selection,
     * whose id lies from {@link PlayerExplorerWorkspace#SYNTHETIC_ID_BASE} on. A catalogue
     * selection (ids 1..n) is read from the catalogue itself.
     */
    public boolean hasBaselines() {
        return nameSelection;
    }
}
