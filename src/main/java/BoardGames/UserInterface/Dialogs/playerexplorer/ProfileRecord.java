package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.List;
import java.util.Objects;

/**
 * A player's dossier entry: the profile header and the rating history rows listed under it.
 */
public record ProfileRecord(ProfileDetails profile, List<HistoryRow> entries) {

    public ProfileRecord {
        Objects.requireNonNull(profile, "profile");
        entries = List.copyOf(entries);
    }

    /** The same entry with the selection's primary id folded into its header. */
    public ProfileRecord withPrimary(int primaryId) {
        return new ProfileRecord(profile.withPrimary(primaryId), entries);
    }
}
