// Stand-in for the game core's MoveEvaluation: how a played move changed the evaluation, for the side that played it
package BoardGamesCore.GameRecord.Analysis;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.records.RecordSummary;

/**
 * score is the change of the mover's evaluation (in pawns) that the move brought; the game it was
 * played in and the position before it are kept when known (null otherwise). A move that lost
 * evaluation is a mistake position: the game, the ply, the side to move, the position before, the
 * move played, the best move there and the share of the mover's material given away.
 */
public record MoveEvaluation(int getMoveNumber, Side getSide, Move getMove, double getScore, RecordSummary getGame,
        Position<?, ?, ?> getPositionBefore) {

    public MoveEvaluation(int moveNumber, Side side, Move move, double score) {
        this(moveNumber, side, move, score, null, null);
    }

    public int getPly() {
        return getMoveNumber;
    }

    public Side getSideToMove() {
        return getSide;
    }

    public Move getPlayedMove() {
        return getMove;
    }

    /** The legal move that leaves the mover the most material ahead; null without a position or a legal move. */
    public Move getBestMove() {
        if (getPositionBefore == null) return null;
        Move best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        Side side = getPositionBefore.sideToMove();
        for (Move move : getPositionBefore.legalMoves()) {
            Position<?, ?, ?> after = getPositionBefore.copy();
            after.play(move.copy());
            double score = after.scoreOf(side) - after.scoreOf(side.opposite());
            if (score > bestScore) {
                bestScore = score;
                best = move;
            }
        }
        return best;
    }

    /** The share (0 to 100) of the mover's material that the move gave away; 0 for a move that lost nothing. */
    public double getLossPercent() {
        if (getScore >= 0) return 0;
        double material = getPositionBefore == null ? 1 : Math.max(1, getPositionBefore.scoreOf(getSide));
        return Math.min(100, -getScore * 100 / material);
    }
}
