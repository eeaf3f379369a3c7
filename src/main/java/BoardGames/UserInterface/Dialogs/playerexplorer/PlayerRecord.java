package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A game in the explorer's lists: its id, title, the white and black players, result and date,
 * and whether it can be loaded into the board or opened for review.
 */
public record PlayerRecord(
        long id,
        String title,
        String whitePlayer,
        String blackPlayer,
        String result,
        String date,
        boolean canLoad,
        boolean canReview) {

    public PlayerRecord {
        title = Objects.requireNonNullElse(title, "");
        whitePlayer = Objects.requireNonNullElse(whitePlayer, "");
        blackPlayer = Objects.requireNonNullElse(blackPlayer, "");
        result = Objects.requireNonNullElse(result, "");
        date = Objects.requireNonNullElse(date, "");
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
