package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.List;
import java.util.Objects;

/**
 * A player's profile header as the dossier and the window model show it. The factory fills it
 * from a catalogue player: the flag, the profile id, the external id, the archive name, the
 * display name, the title, the localized name, the federation, the country code and name, the
 * stored and the history rating, the first and last year played, the primary id folded in from
 * the selection's tally (0 until then), the portrait's origin (1 fallback, 2 archive), the
 * portrait credit, the portrait and flag images and the notes blocks. The components carry the
 * names the window reads them under.
 */
public record ProfileDetails(
        boolean inactive,
        long created,
        long lastPlayed,
        String displayName,
        String formalName,
        String normalizedName,
        String alias,
        String sortName,
        String nickname,
        String registration,
        int wins,
        int draws,
        int losses,
        int winsWithBlack,
        int lossesWithBlack,
        int ruleId,
        String historyPosition,
        byte[] rankings,
        byte[] image,
        List<opening> fields) {

    private static final ProfileDetails EMPTY = new ProfileDetails(true, 0L, 0L, "", "", "", "", "", "", "", 0, 0, 0, 0, 0,
            1, "", new byte[0], new byte[0], List.of());

    public ProfileDetails {
        displayName = Objects.requireNonNullElse(displayName, "");
        formalName = Objects.requireNonNullElse(formalName, "");
        normalizedName = Objects.requireNonNullElse(normalizedName, "");
        alias = Objects.requireNonNullElse(alias, "");
        sortName = Objects.requireNonNullElse(sortName, "");
        nickname = Objects.requireNonNullElse(nickname, "");
        registration = Objects.requireNonNullElse(registration, "");
        historyPosition = Objects.requireNonNullElse(historyPosition, "");
        rankings = rankings == null ? new byte[0] : rankings.clone();
        image = image == null ? new byte[0] : image.clone();
        fields = List.copyOf(fields);
    }

    /** The header of no player. */
    public static ProfileDetails empty() {
        return EMPTY;
    }

    public boolean isInactive() {
        return inactive;
    }

    @Override
    public byte[] rankings() {
        return rankings.clone();
    }

    @Override
    public byte[] image() {
        return image.clone();
    }

    /** The name shown for the player: the display name (formalName slot), or the archive name when it is blank. */
    public String name() {
        if (!formalName.isBlank()) {
            return formalName;
        }
        return displayName;
    }

    /** The same header with {@code primaryId} folded in. */
    public ProfileDetails withPrimary(int primaryId) {
        return new ProfileDetails(inactive, created, lastPlayed, displayName, formalName, normalizedName, alias, sortName,
                nickname, registration, wins, draws, losses, winsWithBlack, primaryId, ruleId, historyPosition, rankings,
                image, fields);
    }
}
