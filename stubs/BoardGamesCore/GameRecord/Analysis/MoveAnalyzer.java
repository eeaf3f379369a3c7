// Stand-in for the game core's MoveAnalyzer: evaluates the moves of a game's main line by the material they win or lose
package BoardGamesCore.GameRecord.Analysis;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.OpeningBook.OpeningTree;

import java.util.ArrayList;
import java.util.List;

public final class MoveAnalyzer {
    private MoveAnalyzer() {
    }

    /**
     * Each of the first maxDepth moves (all when maxDepth is 0 or less): the change of the mover's
     * material balance over the move and the reply, capped at cap pawns either way.
     */
    public static List<MoveEvaluation> evaluateMoves(RecordSummary game, OpeningTree book, double cap, int maxDepth) {
        List<MoveEvaluation> evaluations = new ArrayList<>();
        List<Move> moves = game.lineMoves(RecordSummary.MAIN);
        int last = maxDepth > 0 ? Math.min(maxDepth, moves.size()) : moves.size();
        Position<?, ?, ?> position = game.initialPosition().copy();
        List<Position<?, ?, ?>> positions = new ArrayList<>();
        positions.add(position.copy());
        for (Move move : moves) {
            position.play(move.copy());
            positions.add(position.copy());
        }
        for (int ply = 1; ply <= last; ply++) {
            Position<?, ?, ?> before = positions.get(ply - 1);
            Side mover = before.sideToMove();
            Position<?, ?, ?> settled = positions.get(Math.min(ply + 1, positions.size() - 1));
            double change = balance(settled, mover) - balance(before, mover);
            evaluations.add(new MoveEvaluation(ply, mover, moves.get(ply - 1), Math.clamp(change, -cap, cap), game, before));
        }
        return evaluations;
    }

    private static double balance(Position<?, ?, ?> position, Side side) {
        return position.scoreOf(side) - position.scoreOf(side.opposite());
    }

    /** The evaluated moves, with a rating per side: 1500 plus 100 for each pawn gained per move on average. */
    public static GameEvaluation evaluate(RecordSummary game, OpeningTree book, double cap, int maxDepth) {
        List<MoveEvaluation> moves = evaluateMoves(game, book, cap, maxDepth);
        return new GameEvaluation(moves, new RatingResult(rating(moves, Side.WHITE), rating(moves, Side.BLACK),
                moves.size()));
    }

    private static double rating(List<MoveEvaluation> moves, Side side) {
        double sum = 0;
        int count = 0;
        for (MoveEvaluation move : moves) {
            if (move.getSide() == side) {
                sum += move.getScore();
                count++;
            }
        }
        return count == 0 ? Double.NaN : 1500 + 100 * sum / count;
    }
}
