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
}
