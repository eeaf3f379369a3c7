package BoardGames.UserInterface.Components;

import java.time.LocalDate;
import java.util.List;

/**
 * A player's record in the opening database: games, wins, draws and losses, games as White and as
 * Black, the first and last day played (null when unknown), how many distinct openings the player
 * played, and the newest games.
 */
public record PlayerOpeningSummary(int games, int wins, int draws, int losses, int whiteGames, int blackGames,
        LocalDate firstPlayed, LocalDate lastPlayed, int distinctOpenings, List<OpeningHit> entries) {

    private static final PlayerOpeningSummary EMPTY =
            new PlayerOpeningSummary(0, 0, 0, 0, 0, 0, null, null, 0, List.of());

    public PlayerOpeningSummary {
        entries = List.copyOf(entries);
    }

    public static PlayerOpeningSummary empty() {
        return EMPTY;
    }
}
