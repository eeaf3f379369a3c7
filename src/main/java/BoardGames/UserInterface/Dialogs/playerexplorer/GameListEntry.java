package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * One opening of a dossier's opening table: its ECO code, its name, the games, wins, draws and
 * losses in it, and the day it was last played (epoch day, 0 when unknown).
 */
public record GameListEntry(String eco, String opening, int games, int wins, int draws, int losses, long lastPlayed) {

    public GameListEntry {
        Objects.requireNonNull(eco, "eco");
        Objects.requireNonNull(opening, "opening");
    }

    /** Two points a win and one a draw. */
    public long points() {
        return 2L * wins + draws;
    }
}
