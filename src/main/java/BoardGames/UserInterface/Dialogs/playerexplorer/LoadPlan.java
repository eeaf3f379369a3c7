package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A details load in flight: the ticket it loads for, the window revision it started under, the
 * selection flags it asks for, whether it replaces the cached details, the view it reads for and
 * the retained catalogue snapshot it reads the profile from first (or null). The plan owns the
 * snapshot until the profile read closes it.
 */
public record LoadPlan(
        SelectionTicket ticket,
        long revision,
        int flags,
        boolean replaces,
        ViewKey viewKey,
        RecordCatalogue snapshot) {

    public LoadPlan {
        Objects.requireNonNull(ticket, "ticket");
    }
}
