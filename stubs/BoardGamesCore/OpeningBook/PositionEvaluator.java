// Stand-in for the game core's PositionEvaluator: rates a position for the side to move
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

public interface PositionEvaluator {
    /** The position's value for the side to move, in hundredths of a pawn; a forced win counts as 10000 less the moves to it. */
    int evaluate(Position<?, ?, ?> position);
}
