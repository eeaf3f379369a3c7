package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The stored result of a player against one opponent in the tournament table.
 *
 * @param text   display text of the result
 * @param points points in half points: 2 for a win, 1 for a draw, 0 for a loss
 */
record MatchResult(String text, int points) {

    MatchResult {
        Objects.requireNonNull(text, "text");
    }
}
