package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The header of a seated table at one moment: label, banner and status text, the status code and
 * phase, whether the user spectates, the local player's text, code and flag, the opponent's name
 * (shown only to spectators), whether the table is away, its row and column, whether clock values
 * came from the server, and those two values.
 */
public record GameSummary(String label, String banner, String status, int statusCode, int phase, boolean spectating,
        String playerHandle, int playerRecord, boolean playerFlagged, String opponentName, boolean away, int row,
        int column, boolean hasClock, int firstClock, int secondClock) {

    /** The table's type, shown on the first badge. */
    public String typeLabel() {
        return label;
    }

    /** The table's own name, shown on its line below the status; empty hides the line. */
    public String tournamentName() {
        return banner;
    }

    /** The time control, shown on the second badge. */
    public String timeLabel() {
        return status;
    }

    /** The opponent's name beside the time control; shown only to spectators. */
    public String incrementLabel() {
        return opponentName;
    }

    /** Status 3: the game at the table is finished. */
    public boolean isConcluded() {
        return statusCode == 3;
    }

    /** A table whose seats the user cannot take from here. */
    public boolean isBroadcast() {
        return away;
    }

    /** The turn text beside the status. */
    public String seatLabel() {
        return playerHandle;
    }

    /** The turn text's tone: 2 the user's turn, 3 waiting for a refresh. */
    public int seatTone() {
        return playerRecord;
    }

    /** Whether the arrow points to the user's side: it is the user's turn. */
    public boolean isWhiteToMove() {
        return playerFlagged;
    }

    public int kindCode() {
        return phase;
    }

    public int variantCode() {
        return phase;
    }

    public int finishReason() {
        return row;
    }

    /** The snapshot carries no rating change. */
    public boolean hasRatingChange() {
        return false;
    }

    public String ratingText() {
        return "";
    }

    public String ratingChangeText() {
        return "";
    }
}
