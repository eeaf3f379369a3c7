// Stand-in for the game core's EvaluationTimeline: the evaluation of each position of a game's main line, for a graph
package BoardGamesCore.GameRecord.timeline;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.OpeningBook.CanonicalBook;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class EvaluationTimeline {
    /** A swing of this many pawns between two plies is marked. */
    private static final double MARKED_SWING = 1.5;

    private final double[] scores;
    private final double[] decisions;
    private final int[] markers;
    private final double[] support;

    private EvaluationTimeline(double[] scores, double[] decisions, int[] markers, double[] support) {
        this.scores = scores;
        this.decisions = decisions;
        this.markers = markers;
        this.support = support;
    }

    /**
     * Scores (white's view, in pawns, capped) of the start and of the position after each move: from
     * the fallback lookup where it knows the position, else from the material on the board.
     */
    public static EvaluationTimeline build(RecordSummary game, CanonicalBook book, double cap, int bookDepth,
            Function<Position<?, ?, ?>, Double> fallback) {
        List<Move> moves = game.lineMoves(RecordSummary.MAIN);
        double[] scores = new double[moves.size() + 1];
        double[] decisions = new double[scores.length];
        Position<?, ?, ?> position = game.initialPosition().copy();
        for (int ply = 0; ply < scores.length; ply++) {
            if (ply > 0) {
                position.play(moves.get(ply - 1).copy());
            }
            Double known = fallback == null ? null : fallback.apply(position);
            double score = known != null ? known : position.scoreOf(Side.WHITE) - position.scoreOf(Side.BLACK);
            scores[ply] = Math.clamp(score, -cap, cap);
            // Chance that white wins, from the score.
            decisions[ply] = 1 / (1 + Math.pow(10, -scores[ply] / 4));
        }
        List<Integer> markers = new ArrayList<>();
        List<Double> support = new ArrayList<>();
        for (int ply = 1; ply < scores.length; ply++) {
            double swing = Math.abs(scores[ply] - scores[ply - 1]);
            if (swing >= MARKED_SWING) {
                markers.add(ply);
                support.add(swing);
            }
        }
        return new EvaluationTimeline(scores, decisions, markers.stream().mapToInt(Integer::intValue).toArray(),
                support.stream().mapToDouble(Double::doubleValue).toArray());
    }

    public int moveCount() {
        return scores.length - 1;
    }

    public double[] scores() {
        return scores.clone();
    }

    public double[] decisionValues() {
        return decisions.clone();
    }

    public int[] markerIndices() {
        return markers.clone();
    }

    public double[] ratingSupport() {
        return support.clone();
    }
}
