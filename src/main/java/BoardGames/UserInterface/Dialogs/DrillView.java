package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

import java.util.Objects;

/**
 * What the board shows of an endgame drill.
 *
 * @param position a copy of the shown position, or null outside a drill
 * @param userMayMove whether the user may move
 * @param shownMove the highlighted move, or null
 * @param perspectiveKnown whether the user's side is known
 * @param handTurnText the hand-over text, empty while the user may move
 */
public record DrillView(
        Position position, boolean userMayMove, Move shownMove, boolean perspectiveKnown,
        String handTurnText) {

    public DrillView {
        Objects.requireNonNull(handTurnText, "handTurnText");
    }
}
