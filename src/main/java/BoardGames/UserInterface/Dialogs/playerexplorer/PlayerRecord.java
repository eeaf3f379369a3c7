package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGamesCore.PlayerIdentity;

import java.util.List;
import java.util.Objects;

/**
 * A record of the explorer's lists. As a game (the workspace and the window): its id, title, the
 * white and black players, result and date, and whether it can be loaded into the board or opened
 * for review. As a catalogue player (the factory builds a profile from it): its id, identity,
 * title, country code, external id, archive name, federation, rating, notes HTML (may be null),
 * the packed offset and length of its portrait, and its rating history. Each constructor fills
 * its own part and leaves the other empty.
 */
public record PlayerRecord(
        long id,
        String title,
        String whitePlayer,
        String blackPlayer,
        String result,
        String date,
        boolean canLoad,
        boolean canReview,
        PlayerIdentity identity,
        String countryCode,
        long externalId,
        String archiveName,
        String federation,
        int rating,
        String notesHtml,
        long portraitOffset,
        int portraitLength,
        List<HistoryRow> history) {

    public PlayerRecord {
        title = Objects.requireNonNullElse(title, "");
        whitePlayer = Objects.requireNonNullElse(whitePlayer, "");
        blackPlayer = Objects.requireNonNullElse(blackPlayer, "");
        result = Objects.requireNonNullElse(result, "");
        date = Objects.requireNonNullElse(date, "");
        countryCode = Objects.requireNonNullElse(countryCode, "");
        archiveName = Objects.requireNonNullElse(archiveName, "");
        federation = Objects.requireNonNullElse(federation, "");
        history = history == null ? List.of() : List.copyOf(history);
    }

    /** A game. */
    public PlayerRecord(long id, String title, String whitePlayer, String blackPlayer, String result, String date,
            boolean canLoad, boolean canReview) {
        this(id, title, whitePlayer, blackPlayer, result, date, canLoad, canReview, null, "", 0L, "", "", 0, null, 0L, 0,
                List.of());
    }

    /** A catalogue player. */
    public PlayerRecord(long id, PlayerIdentity identity, String title, String countryCode, long externalId,
            String archiveName, String federation, int rating, String notesHtml, long portraitOffset, int portraitLength,
            List<HistoryRow> history) {
        this(id, title, "", "", "", "", false, false, Objects.requireNonNull(identity, "identity"), countryCode,
                externalId, archiveName, federation, rating, notesHtml, portraitOffset, portraitLength, history);
    }

    /** The game's id. */
    public long gameId() {
        return id;
    }

    /** The white player's name. */
    public String whiteName() {
        return whitePlayer;
    }

    /** The black player's name. */
    public String blackName() {
        return blackPlayer;
    }
}
