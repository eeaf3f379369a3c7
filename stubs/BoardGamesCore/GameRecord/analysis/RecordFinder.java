// Stand-in for the game core's RecordFinder: finds the positions of games where a move lost most, for review and training
package BoardGamesCore.GameRecord.analysis;

import BoardGamesCore.GameRecord.Analysis.MoveAnalyzer;
import BoardGamesCore.GameRecord.Analysis.MoveEvaluation;
import BoardGamesCore.GameRecord.Records.RecordSummary;
import BoardGamesCore.GameRecord.Review.MistakePosition;
import BoardGamesCore.OpeningBook.OpeningTree;

import java.util.ArrayList;
import java.util.List;

public final class RecordFinder {
    /** A move that loses at least this many pawns is a mistake. */
    private static final double MISTAKE = 1.0;

    private RecordFinder() {
    }

    /**
     * The mistakes of the games (within depth plies; all when depth is 0): the move played, the
     * best move by material at that point, and the share of the mover's material it gave away.
     */
    public static List<MistakePosition> findRecords(List<?> games, OpeningTree book, double cap, int depth) {
        List<MistakePosition> found = new ArrayList<>();
        for (Object entry : games) {
            if (!(entry instanceof RecordSummary game)) {
                continue;
            }
            for (MoveEvaluation evaluation : MoveAnalyzer.evaluateMoves(game, book, cap, depth)) {
                if (evaluation.getScore() > -MISTAKE) {
                    continue;
                }
                int ply = evaluation.getMoveNumber();
                var before = game.positionAt(RecordSummary.MAIN, ply - 1);
                var best = bestCapture(before);
                double material = Math.max(1, before.scoreOf(evaluation.getSide()));
                found.add(new MistakePosition(game, ply, evaluation.getSide(), before, evaluation.getMove(), best,
                        Math.min(100, -evaluation.getScore() * 100 / material)));
            }
        }
        return found;
    }

    /** The legal move that leaves the mover the most material ahead, or null when there is none. */
    private static BoardGamesCore.GameRecord.Move.Move bestCapture(BoardGamesCore.GameRecord.Position.Position<?, ?, ?> before) {
        BoardGamesCore.GameRecord.Move.Move best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        var side = before.sideToMove();
        for (var move : before.legalMoves()) {
            var after = before.copy();
            after.play(move.copy());
            double score = after.scoreOf(side) - after.scoreOf(side.opposite());
            if (score > bestScore) {
                bestScore = score;
                best = move;
            }
        }
        return best;
    }
}
