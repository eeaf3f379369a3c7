package BoardGames.UserInterface.Components;

import BoardGamesCore.GameRecord.summary.RecordSummary;
import BoardGamesCore.GameRecord.timeline.EvaluationTimeline;
import BoardGamesCore.OpeningBook.CanonicalBook;
import BoardGamesCore.OpeningBook.OnDemandBook;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * Derives the record-tab timeline display from a {@link RecordSummary} or an
 * {@link EvaluationTimeline}.
 *
 * <p>
 * Each data point gets a score rounded and clamped into [0,100], or
 * {@code -1} when the score is absent, and a label of the form
 * {@code Index · Decision}.
 * </p>
 */
final class TimelineEntryFactory {

    private TimelineEntryFactory() {
    }

    /**
     * Builds the timeline of a record with the labels of the given
     * localisation. Returns the empty timeline when there is no record.
     *
     * @param summary the record summary, or {@code null}
     * @param onDemandFallback optional source for positions absent from
     *                         the canonical book
     * @param localization the localisation table
     * @return the timeline entries paired with their marker indices
     */
    static TimelineData createRecordEntries(RecordSummary summary,
            CanonicalBook canonicalBook, OnDemandBook onDemandFallback, int bookDepth,
            BoardGameLocalization localization) {
        // The localisation is checked before the summary, so a null localisation throws even when
        // there is no record.
        return createRecordEntries(summary, canonicalBook, onDemandFallback,
                bookDepth, LocalizedLabels.from(Objects.requireNonNull(
                        localization, "localization")));
    }

    static TimelineData createRecordEntries(RecordSummary summary,
            CanonicalBook canonicalBook, OnDemandBook onDemandFallback, int bookDepth,
            LocalizedLabels labels) {
        // A missing record gives the empty timeline rather than an exception.
        if (summary == null)
            return TimelineData.empty();
        // A null fallback is passed on as null; otherwise the lookup is bound to this fallback
        // instance.
        return createTimelineEntries(EvaluationTimeline.build(summary,
                canonicalBook, 20.0,
                bookDepth,
                onDemandFallback == null ? null : onDemandFallback::lookup),
                labels);
    }

    /**
     * Converts the timeline model to localised labels and score arrays.
     *
     * @param timeline the evaluation timeline
     * @param localization the localisation table
     */
    static TimelineData createTimelineEntries(
            EvaluationTimeline timeline,
            BoardGameLocalization localization) {
        return createTimelineEntries(Objects.requireNonNull(timeline,
                "timeline"),
                LocalizedLabels.from(Objects.requireNonNull(localization,
                        "localization")));
    }

    private static TimelineData createTimelineEntries(
            EvaluationTimeline timeline, LocalizedLabels labels) {
        int count = timeline.moveCount();
        double[] rawScores = timeline.scores();
        double[] values = timeline.decisionValues();
        // One point more than moves, because point 0 is the opening start: three moves give points
        // 0 to 3.
        int pointCount = count + 1;
        int[] displayScores = new int[pointCount];
        String[] labelTexts = new String[pointCount];
        for (int i = 0; i < pointCount; i++) {
            // The score and decision arrays may be shorter than the point count; missing points
            // get -1 and the unavailable label.
            displayScores[i] = clampedScore(rawScores, i);
            labelTexts[i] = formatLabel(labels, values, i);
        }
        int[] indices = timeline.markerIndices();
        double[] ratingSupport = timeline.ratingSupport();
        // Marker indices and rating support are paired by position. The longer array's extra
        // entries are dropped, so five indices with three support values give three markers.
        int annotatedCount = Math.min(indices.length, ratingSupport.length);
        int[] markerIndices = new int[annotatedCount];
        int[] magnitudes = new int[annotatedCount];
        for (int i = 0; i < annotatedCount; i++) {
            markerIndices[i] = indices[i];
            magnitudes[i] = roundedMagnitude(ratingSupport[i]);
        }
        return new TimelineData(count, displayScores, markerIndices, magnitudes,
                labelTexts);
    }

    /**
     * Converts a raw score into a display score: {@code -1} when the point is
     * missing or NaN, otherwise rounded and clamped into [0,100].
     *
     * @param rawScores  the score series
     * @param pointIndex the data-point index
     * @return the display score
     */
    private static int clampedScore(double[] rawScores, int pointIndex) {
        if (pointIndex >= rawScores.length)
            return -1;
        double score = rawScores[pointIndex];
        if (Double.isNaN(score))
            return -1;
        // Rounds before clamping: 101.6 becomes 102 then 100, and -0.4 becomes 0.
        return Math.clamp((int) Math.round(score),
                0, 100);
    }

    /**
     * Rounds the absolute value of a magnitude to a non-negative int; NaN
     * gives 0.
     *
     * @param magnitude the score magnitude
     * @return the rounded magnitude
     */
    private static int roundedMagnitude(double magnitude) {
        if (Double.isNaN(magnitude))
            return 0;
        // The absolute value makes the rounded result non-negative, so -2.5 gives 3. An infinite
        // magnitude rounds to Long.MAX_VALUE and saturates to Integer.MAX_VALUE.
        return saturatedInt(Math.round(Math.abs(magnitude)));
    }

    /**
     * Saturates a {@code long} to an {@code int}, clamping to
     * {@link Integer#MAX_VALUE}.
     *
     * @param value the value to saturate
     * @return the saturated value
     */
    private static int saturatedInt(long value) {
        // Only the upper bound is clamped, since the only caller passes non-negative values.
        return (int) Math.min(value, Integer.MAX_VALUE);
    }

    /**
     * Formats the x-axis label: {@code Index · Decision}.
     *
     * @param labels the localised label text
     * @param values the decision values
     * @param index  the data-point index
     * @return the label
     */
    private static String formatLabel(LocalizedLabels labels,
            double[] values, int index) {
        return formatIndex(labels, index) + " \u00B7 " + formatDelta(labels, values, index);
    }

    /**
     * The index part of a label: the opening-start word at 0, a number
     * otherwise.
     *
     * @param labels the localised label text
     * @param index  the data-point index (0 = opening start)
     * @return the index text
     */
    private static String formatIndex(LocalizedLabels labels, int index) {
        if (index <= 0)
            return labels.openingStart;
        // indexFormat receives the point index as its single integer argument.
        return String.format(labels.indexFormat, Integer.valueOf(index));
    }

    /**
     * The decision part of a label: the unavailable text for a missing or NaN
     * value, the decisive text (negated for large negative values) beyond
     * {@link #BIG_VALUE}, otherwise the signed rounded score.
     *
     * @param labels    the localised label text
     * @param values    the decision values
     * @param nodeIndex the data-point index
     * @return the decision text
     */
    private static String formatDelta(LocalizedLabels labels,
            double[] values, int nodeIndex) {
        if (nodeIndex < 0 || nodeIndex >= values.length
                || Double.isNaN(values[nodeIndex])) {
            return labels.unavailable;
        } else {
            double magnitude = values[nodeIndex];
            String relativeMagnitude = labels.decisive;
            // The smallest negative double is shown as the plain decisive text and the smallest
            // positive one as the negated text, the opposite of their own signs.
            if (magnitude >= TimelineEntryFactory.BIG_VALUE
                    || magnitude == -Double.MIN_VALUE) {
                return relativeMagnitude;
            }
            if (magnitude <= -TimelineEntryFactory.BIG_VALUE
                    || magnitude == Double.MIN_VALUE) {
                return "-" + relativeMagnitude;
            }
            // Magnitudes here are below BIG_VALUE, so the rounded value fits an int. For example,
            // 12.4 gives +12, -3.6 gives -4, and -0.4 rounds to 0 and gives +0.
            int roundedScore = (int) Math.round(magnitude);
            String signedScore;
            if (roundedScore >= 0) {
                signedScore = "+" + roundedScore;
            } else {
                signedScore = Integer.toString(roundedScore);
            }
            return labels.scorePrefix + " " + signedScore;
        }
    }

    /**
     * Magnitudes at or beyond this bound show the decisive text instead of a number.
     */
    static final double BIG_VALUE = 1000000.0;
}
