package BoardGames.UserInterface.Components;

import java.util.List;
import java.util.Objects;

/**
 * One next move of the opening explorer: the move, how many book games played it, their wins,
 * draws and losses from the side to move, and the sample games.
 */
public record NextMoveEntry(String move, int count, int wins, int draws, int losses,
        List<SampleGame> games) {

    public NextMoveEntry {
        Objects.requireNonNull(move, "move");
        games = List.copyOf(games);
    }
}
