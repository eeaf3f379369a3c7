package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One row of the My Insights mistakes table, with every cell already formatted.
 *
 * @param gameText     the players of the game, "White - Black"
 * @param moveText     the move number and the move played
 * @param bestMoveText the best move in that position
 * @param lossText     the loss as a percentage
 */
record MistakeRow(String gameText, String moveText, String bestMoveText, String lossText) {

    MistakeRow {
        Objects.requireNonNull(gameText, "gameText");
        Objects.requireNonNull(moveText, "moveText");
        Objects.requireNonNull(bestMoveText, "bestMoveText");
        Objects.requireNonNull(lossText, "lossText");
    }
}
