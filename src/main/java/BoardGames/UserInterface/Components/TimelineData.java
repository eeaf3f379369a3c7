package BoardGames.UserInterface.Components;

import java.util.Arrays;
import java.util.Objects;

/**
 * The evaluation timeline of a game, ready to show: the number of moves, the display score (0 to
 * 100, {@code -1} when missing) and the label of each point from the opening start (point 0), and
 * the marked points with the magnitude of each.
 */
public final class TimelineData {
    private static final TimelineData EMPTY =
            new TimelineData(0, new int[] {-1}, new int[0], new int[0], new String[] {""});

    private final int count;
    private final int[] scores;
    private final int[] markerIndices;
    private final int[] magnitudes;
    private final String[] labels;

    /**
     * @param count         the number of moves
     * @param scores        the display score of each point
     * @param markerIndices the marked points
     * @param magnitudes    the magnitude of each marked point, parallel to {@code markerIndices}
     * @param labels        the label of each point
     */
    public TimelineData(int count, int[] scores, int[] markerIndices, int[] magnitudes,
            String[] labels) {
        if (count < 0) {
            throw new IllegalArgumentException("a timeline cannot have a negative move count");
        }
        if (markerIndices.length != magnitudes.length) {
            throw new IllegalArgumentException("every marker needs one magnitude");
        }
        this.count = count;
        this.scores = Objects.requireNonNull(scores, "scores").clone();
        this.markerIndices = markerIndices.clone();
        this.magnitudes = magnitudes.clone();
        this.labels = Objects.requireNonNull(labels, "labels").clone();
    }

    /** The timeline of no game: the opening start alone, without a score. */
    public static TimelineData empty() {
        return EMPTY;
    }

    public int count() {
        return count;
    }

    public int[] scores() {
        return scores.clone();
    }

    public int[] markerIndices() {
        return markerIndices.clone();
    }

    public int[] magnitudes() {
        return magnitudes.clone();
    }

    public String[] labels() {
        return labels.clone();
    }

    // The same values under the names the move list hands them to EvaluationSeries.create by.

    /** The number of moves, the same as {@link #count()}. */
    public int points() {
        return count;
    }

    /** The display scores, the same as {@link #scores()}. */
    public int[] minimum() {
        return scores();
    }

    /** The marked points, the same as {@link #markerIndices()}. */
    public int[] maximum() {
        return markerIndices();
    }

    /** The magnitudes of the marked points, the same as {@link #magnitudes()}. */
    public int[] baseline() {
        return magnitudes();
    }

    /** The point labels, the same as {@link #labels()}. */
    public String[] scale() {
        return labels();
    }

    /** The series a graph of this timeline reads. */
    public EvaluationSeries toSeries() {
        return EvaluationSeries.create(count, scores, markerIndices, magnitudes, labels);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TimelineData data
                && count == data.count
                && Arrays.equals(scores, data.scores)
                && Arrays.equals(markerIndices, data.markerIndices)
                && Arrays.equals(magnitudes, data.magnitudes)
                && Arrays.equals(labels, data.labels);
    }

    @Override
    public int hashCode() {
        return Objects.hash(count, Arrays.hashCode(scores), Arrays.hashCode(markerIndices),
                Arrays.hashCode(magnitudes), Arrays.hashCode(labels));
    }
}
