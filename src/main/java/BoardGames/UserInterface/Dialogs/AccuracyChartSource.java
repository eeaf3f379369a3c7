package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartDataSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChart;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChartSeries;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChartSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.util.List;
import java.util.Objects;

/**
 * Presents the accuracy trend as a line-chart data source.
 *
 */
final class AccuracyChartSource implements LineChartSource {

    /** The number of vertical scale ticks shown on the accuracy axis. */
    private static final long STEP_COUNT = 3L;

    /** The chart identifier. */
    private final long seriesId;

    /** The immutable accuracy snapshot. */
    private final List<Double> values;

    /** Whether the chart is hidden, reporting no points. */
    private final boolean hidden;

    /** The value range used to map percentages to the plot's vertical axis. */
    private final ValueRange valueRange;

    /**
     * Creates an accuracy chart source
     *
     * @param seriesId the chart identifier
     * @param values the accuracy percentages drawn by the line chart
     * @param hidden {@code true} to keep the line chart hidden
     */
    AccuracyChartSource(long seriesId, List<Double> values, boolean hidden) {
        // The list is copied, so later changes by the caller do not reach the chart. List.copyOf
        // also rejects null elements.
        this.seriesId = seriesId;
        this.values = List.copyOf(Objects.requireNonNull(values, "values"));
        this.hidden = hidden;
        // The range is computed from the copy, so it matches exactly the values that are drawn.
        valueRange = ChartGeometry.computeRange(this.values);
    }

    /**
     * Extracts the accuracy source carried by one line chart
     *
     * @param chart the source chart
     * @return the accuracy source carried by the chart
     */
    static AccuracyChartSource fromChart(LineChart chart) {
        ChartDataSource source = chart.source();

        return requireAccuracySource(source);
    }

    /**
     * Extracts the accuracy source displayed by one line chart series
     *
     * @param series the source series
     * @return the accuracy source carried by the series
     */
    static AccuracyChartSource fromSeries(ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartControl series) {
        ChartDataSource source = series.source();

        return requireAccuracySource(source);
    }

    /**
     * Checks that one source presents the accuracy trend
     *
     * @param source the source to check
     * @return the accuracy source carried by the line chart
     */
    private static AccuracyChartSource requireAccuracySource(ChartDataSource source) {
        if (source instanceof AccuracyChartSource chartSource) {
            return chartSource;
        }

        // Any other source type, or null, ends here.
        throw new IllegalStateException("the accuracy chart shows only an accuracy chart source");
    }

    /**
     * Returns the legend text for one indexed accuracy point
     *
     * @param values the accuracy percentages containing the indexed point
     * @param index the zero-based point index
     * @return the formatted accuracy point label
     */
    static String formatLabel(List<Double> values, int index) {
        double value = values.get(index);
        long roundedValue = Math.round(value);

        // The index is shown 1-based and the value is rounded. Index 0 with 87.6 reads as "#1 ·
        // 88%".
        return "#" + (index + 1) + " \u00b7 " + roundedValue + "%";
    }

    /**
     * Returns the vertical progress where an index is drawn on a descending scale
     *
     * @param index the zero-based value index to position
     * @param length the size of the descending scale
     * @return the vertical progress where the index is drawn
     */
    static double progressOf(long index, long length) {
        long lastIndex = length - 1;

        // For length 3, index 0 maps to 1.0, index 1 to 0.5 and index 2 to 0.0. A length of 1
        // divides 0 by 0 and gives NaN.
        return (double) (lastIndex - index) / lastIndex;
    }

    /**
     * Returns the revision of the chart's data: the series id, which every replacement source
     * takes one higher.
     *
     * @return the revision of this source
     */
    long getRevision() {
        return seriesId;
    }

    /**
     * Returns the accuracy snapshot.
     *
     * @return the retained accuracy values
     */
    List<Double> getValues() {
        return values;
    }

    /**
     * Reports whether the line chart is hidden.
     *
     * @return {@code true} when the chart is hidden
     */
    boolean isHidden() {
        return hidden;
    }

    /**
     * Reports whether the chart has an accuracy trend to draw.
     *
     * @return {@code true} when the chart is not hidden and has values
     */
    boolean hasVisibleValues() {
        return !hidden && !values.isEmpty();
    }

    /**
     * Returns the range used to place accuracy values inside the plot.
     *
     * @return the range used to place accuracy values inside the plot
     */
    ValueRange getRange() {
        return valueRange;
    }

    @Override
    public long id() {
        return seriesId;
    }

    @Override
    public long pointCount() {
        // A hidden chart reports no points, although it keeps its values.
        if (hidden) {
            return 0L;
        }

        return values.size();
    }

    @Override
    public long keyAt(long periodIdx) {
        return periodIdx;
    }

    @Override
    public long indexOfKey(long periodIdx) {
        long periods = pointCount();

        // Keys equal indices. Out-of-range keys return -1, and so does every key while the chart
        // is hidden.
        if (periodIdx < 0 || periodIdx >= periods) {
            return -1L;
        }

        return periodIdx;
    }

    @Override
    public void pointLabel(long periodIdx, TextBuffer svcLegend) {
        svcLegend.clear();

        // Not gated by hidden. Throws if the index exceeds the int range or the list size.
        int periodIdxInt = Math.toIntExact(periodIdx);

        svcLegend.append(formatLabel(values, periodIdxInt));
    }

    @Override
    public double minValue() {
        return valueRange.min();
    }

    @Override
    public double maxValue() {
        return valueRange.max();
    }

    @Override
    public double valueAt(long periodIdx) {
        int periodIdxInt = Math.toIntExact(periodIdx);

        return values.get(periodIdxInt);
    }

    /**
     * Returns the number of step ticks available on the accuracy axis.
     *
     * @return the number of step ticks available on the accuracy axis
     */
    @Override
    public long stepCount() {
        return STEP_COUNT;
    }

    /**
     * Returns the numeric value represented by a step tick.
     *
     * @param stepIdx the scale tick index.
     * @return the tick value.
     */
    @Override
    public double stepValue(long stepIdx) {
        double interpolatedValue = interpolatedValue(stepIdx);

        // Clamped so a tick never lies outside the value range.
        return Math.max(valueRange.min(), Math.min(valueRange.max(), interpolatedValue));
    }

    /**
     * Writes the formatted label for a step tick.
     *
     * @param stepIdx the step tick index.
     * @param svcLegend the reusable destination for the step tick's label.
     */
    @Override
    public void stepLabel(long stepIdx, TextBuffer svcLegend) {
        svcLegend.clear();

        long interpolatedValue = Math.round(interpolatedValue(stepIdx));

        svcLegend.append(interpolatedValue + "%");
    }

    /**
     * Returns the linearly interpolated accuracy value represented by a step tick.
     *
     * @param stepIdx the zero-based step tick index
     * @return the linearly interpolated accuracy value represented by a step tick
     */
    private double interpolatedValue(long stepIdx) {
        double progress = progressOf(stepIdx, STEP_COUNT);
        double endValue = valueRange.max();

        // Ticks run downward from the maximum. For a range of 40 to 100, steps 0, 1 and 2 give
        // 100, 70 and 40.
        return endValue - progress * (endValue - valueRange.min());
    }

}
