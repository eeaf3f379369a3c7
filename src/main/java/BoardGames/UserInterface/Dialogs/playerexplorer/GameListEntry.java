package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A row of a player's dossier lists. The opening table reads it as one opening: its ECO code,
 * its name, the games, wins, draws and losses in it, and the day it was last played (epoch day, 0
 * when unknown). The game lists read it as one game of the player: the player's id, the colour
 * the player had (1 white, 2 black), the result and date, the ply count, the ply where the game
 * left the player's usual line, the anchor ply, the number of games it stands for, its moves and
 * its offset in the database. Each constructor fills its own part and leaves the other empty.
 */
public record GameListEntry(
        String eco,
        String opening,
        int games,
        int wins,
        int draws,
        int losses,
        long lastPlayed,
        long playerId,
        int colour,
        String result,
        String date,
        int plyCount,
        int deviation,
        int anchorPly,
        int representedGames,
        int[] moves,
        long offset) {

    public GameListEntry {
        Objects.requireNonNull(eco, "eco");
        Objects.requireNonNull(opening, "opening");
        result = Objects.requireNonNullElse(result, "");
        date = Objects.requireNonNullElse(date, "");
        moves = moves == null ? new int[0] : moves.clone();
    }

    /** An opening-table row. */
    public GameListEntry(String eco, String opening, int games, int wins, int draws, int losses, long lastPlayed) {
        this(eco, opening, games, wins, draws, losses, lastPlayed, 0L, 0, "", "", 0, 0, 0, 0, new int[0], 0L);
    }

    /** A game-list row: it stands for {@code representedGames} games. */
    public GameListEntry(long playerId, int colour, String result, String date, int plyCount, int deviation,
            int anchorPly, int representedGames, int[] moves, long offset) {
        this("", "", representedGames, 0, 0, 0, 0L, playerId, colour, result, date, plyCount, deviation, anchorPly,
                representedGames, moves, offset);
    }

    @Override
    public int[] moves() {
        return moves.clone();
    }

    /** Two points a win and one a draw. */
    public long points() {
        return 2L * wins + draws;
    }
}
