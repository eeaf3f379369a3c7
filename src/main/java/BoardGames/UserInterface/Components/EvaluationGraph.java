package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.PointSeries;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.util.Objects;

/**
 * The evaluation graph of one revision of an {@link EvaluationSeries}.
 *
 * <p>It publishes one point per position, scored on a fixed range from
 * {@link #MIN_SCORE} to {@link #MAX_SCORE}, and one mark per blunder ply at or below
 * the last published point, sorted by ply.
 */
public final class EvaluationGraph implements PointSeries, BoardGames.UserInterface.Components.PointSeries {

    /** The fixed lower bound of the score axis. */
    private static final double MIN_SCORE = 0.0;
    /** The fixed upper bound of the score axis. */
    private static final double MAX_SCORE = 100.0;
    private static final int MIN_DEPTH = 3;
    private static final int MAX_DEPTH = 7;

    /**
     * The series revision this graph was built from. The constructor rejects negative values, so
     * it is never negative.
     */
    private final long revision;
    /** The evaluation series the graph is built from. */
    private final EvaluationSeries series;
    /** The number of published points. */
    private final long pointCount;
    /** The last published point, {@code pointCount - 1} or zero. */
    private final int lastIndex;
    /** The mark plies, parallel to {@link #markValues} and sorted ascending. */
    private final int[] markIds;
    /** The mark values, parallel to {@link #markIds}. */
    private final double[] markValues;

    /**
     * Creates the graph of the given revision of the given series.
     *
     * @param revision the evaluation series revision.
     * @param series   the evaluation series the graph is built from.
     */
    public EvaluationGraph(long revision, EvaluationSeries series) {
        // The revision is checked before the series so that a negative revision fails even when
        // the series is null.
        if (revision < 0) {
            throw new IllegalArgumentException("a series revision must not be negative: " + revision);
        }
        this.revision = revision;
        this.series = Objects.requireNonNull(series, "series");
        int moveCount = series.getMoveCount();
        // One point per move plus the start position, capped at 4096 points.
        this.pointCount = moveCount == 0 ? 0 : Math.min((long) moveCount + 1L, 4096L);
        // The point count is at most 4096, so toIntExact cannot throw here. For example, 10 moves
        // give 11 points and last index 10, 5000 moves give 4096 points and last index 4095, and 0
        // moves give 0 points and last index 0.
        this.lastIndex = Math.toIntExact(Math.max(0L, pointCount - 1L));
        // The marks are counted first so both arrays get their exact size. fillMarks must apply
        // the same filter as countMarks.
        int markCount = countMarks(series, lastIndex);
        this.markIds = new int[markCount];
        this.markValues = new double[markCount];
        fillMarks(series, lastIndex, markIds, markValues);
    }

    @Override
    public long getRevision() {
        return revision;
    }

    @Override
    public long getPointCount() {
        return pointCount;
    }

    @Override
    public long checkedPoint(long point) {
        if (point < 0 || point >= pointCount) {
            throw new IndexOutOfBoundsException("point " + point + " outside point count " + pointCount);
        }
        return point;
    }

    @Override
    public long findPoint(long point) {
        return point >= 0 && point < pointCount ? point : -1L;
    }

    @Override
    public void renderPoint(long point, TextBuffer destination) {
        TextBuffer target = Objects.requireNonNull(destination, "destination");
        target.clear();
        target.append(series.getScrubLabel(Math.toIntExact(point)));
    }

    @Override
    public double getMinScore() {
        return MIN_SCORE;
    }

    @Override
    public double getMaxScore() {
        return MAX_SCORE;
    }

    /**
     * Returns the score of a point, clamped into the score axis, or {@code NaN} when the
     * series has no score for it.
     *
     * @param point the zero based point index.
     * @return the score in {@code [0, 100]}, or {@code NaN}.
     */
    @Override
    public double getScore(long point) {
        // Only the int range is checked here, not the point count. A point beyond int range throws
        // ArithmeticException.
        int index = Math.toIntExact(point);
        int winPercent = series.getWinPercent(index);
        // A win percent of -1 means the series has no score for this point.
        if (winPercent == -1) {
            return Double.NaN;
        }
        // The score is clamped to the axis, so for example 130 becomes 100.0.
        return Math.max(MIN_SCORE, Math.min(MAX_SCORE, winPercent));
    }

    @Override
    public long getMarkCount() {
        return markIds.length;
    }

    @Override
    public long getMarkId(long mark) {
        int index = Math.toIntExact(mark);
        return markIds[index];
    }

    @Override
    public double getMarkValue(long mark) {
        int index = Math.toIntExact(mark);
        return markValues[index];
    }

    @Override
    public int size() {
        // This returns the last index, not the point count. For 11 points it returns 10.
        return lastIndex;
    }

    @Override
    public int valueAt(int index) {
        // Indices above the last published point give -1, the same value as a missing score.
        // Negative indices go straight to the series.
        if (index > lastIndex) {
            return -1;
        }
        return series.getWinPercent(index);
    }

    @Override
    public int partnerIndex(int index) {
        return series.indexOfBlunder(index);
    }

    @Override
    public int selectionCount() {
        return series.getBlunderCount();
    }

    @Override
    public int selectedIndex(int index) {
        return series.getBlunderPly(index);
    }

    @Override
    public int weightAt(int index) {
        return series.getBlunderSwing(index);
    }

    /** Counts the mark plies, one per blunder ply and never above {@code maxPly}. */
    private static int countMarks(EvaluationSeries series, int maxPly) {
        // Without moves there are no marks, even though maxPly is then 0 and a ply-0 blunder would
        // otherwise pass.
        if (series.getMoveCount() == 0) {
            return 0;
        }
        int count = 0;
        int blunderCount = series.getBlunderCount();
        for (int index = 0; index < blunderCount; index++) {
            int ply = series.getBlunderPly(index);
            // A blunder counts only when indexOfBlunder maps its ply back to this index, so a
            // repeated ply counts once.
            if (series.indexOfBlunder(ply) == index && ply <= maxPly) {
                count++;
            }
        }
        return count;
    }

    /** Fills the mark arrays, sorted by ply. */
    private static void fillMarks(EvaluationSeries series, int maxPly, int[] markIds, double[] markValues) {
        int filled = 0;
        int blunderCount = series.getBlunderCount();
        // Filling stops at the counted size, so the arrays are not overrun if more blunders
        // qualify now than were counted.
        for (int index = 0; index < blunderCount && filled < markIds.length; index++) {
            int ply = series.getBlunderPly(index);
            if (series.indexOfBlunder(ply) == index && ply <= maxPly) {
                double value = normalize(series.getBlunderSwing(index));
                // Insertion keeps the mark arrays sorted by ply.
                int pos = filled;
                // Later entries with a higher ply are shifted right. For example, plies [4, 9]
                // plus ply 6 become [4, 6, 9].
                while (pos > 0 && markIds[pos - 1] > ply) {
                    markIds[pos] = markIds[pos - 1];
                    markValues[pos] = markValues[pos - 1];
                    pos--;
                }
                markIds[pos] = ply;
                markValues[pos] = value;
                filled++;
            }
        }
    }

    /**
     * Normalizes a swing to a mark value: the board mark radius of the swing, mapped from
     * {@code 3..7} onto {@code [0.0, 1.0]} and clamped.
     */
    private static double normalize(int swing) {
        // A radius of 5 maps to 0.5, a radius of 3 or less maps to 0.0, and 7 or more maps to 1.0.
        return Math.max(0.0,
                Math.min(1.0, (BoardOverlayPainter.markRadius(swing) - 3) / 4.0));
    }
}
