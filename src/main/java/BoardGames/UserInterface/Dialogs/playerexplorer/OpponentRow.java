package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/** One opponent of a dossier: the opponent's id (positive), name, and the games, wins, draws and losses against them. */
public record OpponentRow(long id, String name, int games, int wins, int draws, int losses) {

    public OpponentRow {
        Objects.requireNonNull(name, "name");
    }
}
