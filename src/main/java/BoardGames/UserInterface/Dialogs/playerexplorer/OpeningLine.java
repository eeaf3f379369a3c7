package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * One game line of a dossier: the side the player had (1 white, 2 black), the event, the first and
 * last part of the game's kind, both players with their ratings, the line's id (its game offset,
 * positive), the ECO code (0..255), whether the line continues the searched opening, whether the
 * game can be loaded and reviewed, and the day it was played (epoch day, 0 when unknown).
 */
public record OpeningLine(
        int side,
        String event,
        String firstName,
        String lastName,
        String whiteName,
        int whiteRating,
        String blackName,
        int blackRating,
        long id,
        int eco,
        boolean prefix,
        boolean canLoad,
        boolean canReview,
        long epochDay) {

    public OpeningLine {
        Objects.requireNonNull(event, "event");
        Objects.requireNonNull(firstName, "firstName");
        Objects.requireNonNull(lastName, "lastName");
        Objects.requireNonNull(whiteName, "whiteName");
        Objects.requireNonNull(blackName, "blackName");
    }

    /** A line whose date is not known. */
    public OpeningLine(int side, String event, String firstName, String lastName, String whiteName, int whiteRating,
            String blackName, int blackRating, long id, int eco, boolean prefix, boolean canLoad, boolean canReview) {
        this(side, event, firstName, lastName, whiteName, whiteRating, blackName, blackRating, id, eco, prefix,
                canLoad, canReview, 0L);
    }
}
