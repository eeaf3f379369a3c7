// Stand-in for the game core's MoveEvaluation: how a played move changed the evaluation, for the side that played it
package BoardGamesCore.GameRecord.Analysis;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Side;

/** score is the change of the mover's evaluation (in pawns) that the move brought. */
public record MoveEvaluation(int getMoveNumber, Side getSide, Move getMove, double getScore) {
}
