package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.HorizontalChart;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChartSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VerticalChart;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import java.util.IllegalFormatException;
import java.util.Objects;

/**
 * Adapts a {@link RatingChartData} and its axis range and labels to a line
 * chart source.
 *
 * <p>The point count and every per-point value are read from the series on
 * demand. The value-axis extent and step come from a {@link ChartScale}. The
 * value-axis steps are grouped so that the axis has at most 63 gaps between
 * its ticks.
 */
final class RatingChart implements LineChartSource {

	/**
	 * Value-axis slot returned as-is by getAxisSlot; it is not range-checked here.
	 */
	private final long origin;
	private final RatingChartData series;
	private final ChartScale axis;
	private final ChartLabels labels;
	private final String headerText;
	private final long stepSize;
	private final long tickCount;

	/**
	 * Creates a rating-chart configuration over a series and its chart range.
	 *
	 * @param origin the value-axis slot the chart reports
	 * @param series the rating series the chart plots and reports per entry
	 * @param axis the value-axis range and step the chart spans
	 * @param labels the presentation labels of the chart
	 * @throws NullPointerException if {@code series}, {@code axis}, or {@code
	 *     labels} is null
	 */
	RatingChart(final long origin, final RatingChartData series,
			final ChartScale axis, final ChartLabels labels) {
		this.origin = origin;
		this.series = Objects.requireNonNull(series, "series");
		this.axis = Objects.requireNonNull(axis, "axis");
		this.labels = Objects.requireNonNull(labels, "labels");
		this.headerText = headerFor(series, labels);
		// Whole value steps between minimum and maximum, e.g. 0..1000 by 10 gives 100.
		final long steps = stepCount(axis);
		// stepSize is a multiplier of the axis step: 100 steps give (100 + 62) / 63 = 2, so each
		// tick gap spans 20.
		this.stepSize = chunkCount(steps);
		// One more tick than gaps: 100 / 2 + 1 = 51 ticks at 0, 20, ..., 1000. With 63 or fewer
		// steps every step gets a tick.
		this.tickCount = steps / stepSize + 1L;
	}

	/**
	 * Reads the chart configuration the host binds, failing loudly on a source
	 * the chart cannot show.
	 *
	 * @param horizontal the control host exposing the chart configuration
	 * @return the chart configuration
	 */
	static RatingChart of(final HorizontalChart horizontal) {
		// The two host kinds expose their source through differently named getters, so each needs
		// its own overload.
		return cast(horizontal.source());
	}

	/**
	 * Reads the chart configuration the host binds, failing loudly on a source
	 * the chart cannot show.
	 *
	 * @param vertical the control host exposing the chart configuration
	 * @return the chart configuration
	 */
	static RatingChart of(final VerticalChart vertical) {
		return cast(vertical.source());
	}

	/**
	 * Reads the chart configuration a chart control shows, failing loudly on a
	 * source the chart cannot show.
	 *
	 * @param chart the chart control exposing the chart configuration
	 * @return the chart configuration
	 */
	static RatingChart of(final ChartControl chart) {
		return cast(chart.source());
	}

	/**
	 * A null source fails the instanceof test and throws the same IllegalStateException as a
	 * foreign source.
	 */
	private static RatingChart cast(final ChartSource source) {
		if (source instanceof RatingChart chart) {
			return chart;
		}
		throw new IllegalStateException(
				"a rating chart shows only a rating chart source");
	}

	/**
	 * Formats one chart point as its 1-based rank paired with the rating it
	 * charts and the rating change that point records.
	 *
	 * <p>The rating change reads {@code "+n"} for a gain or no change and
	 * {@code "-n"} for a loss.
	 *
	 * @param series the rating series the point is read from
	 * @param index the zero-based point index
	 * @return the rank, rating, and rating change of the point the index reads,
	 *     {@code "#rank · rating (delta)"}
	 */
	static String describeEntry(final RatingChartData series, final int index) {
		final int rank = index + 1;
		final int rating = series.valueAt(index);
		final int delta = series.deltaAt(index);
		// Zero reads "+0". A negative delta already carries its own minus sign, so only
		// non-negative values get a prefix.
		return "#" + rank + " \u00b7 " + rating + " ("
				+ (delta >= 0 ? "+" + delta : Integer.toString(delta)) + ")";
	}

	/**
	 * Returns the model version this configuration was created under (the first constructor
	 * argument; {@link ChartControl} raises it with every replacement state).
	 *
	 * @return the model version
	 */
	long getVersion() {
		return origin;
	}

	/**
	 * Returns the series the chart plots.
	 *
	 * @return the rating series
	 */
	RatingChartData getSeries() {
		return series;
	}

	/**
	 * Returns the chart range the chart spans.
	 *
	 * @return the value-axis range and step
	 */
	ChartScale getAxis() {
		return axis;
	}

	/**
	 * Returns the presentation labels of the chart.
	 *
	 * @return the chart labels
	 */
	ChartLabels getLabels() {
		return labels;
	}

	/**
	 * Returns the chart summary: the summary format filled with the highest
	 * rating of the series, or {@code ""} when the series has no points.
	 *
	 * @return the rendered chart summary, or {@code ""} when empty
	 */
	String getHeaderText() {
		return headerText;
	}

	@Override
	public long getAxisSlot() {
		return origin;
	}

	@Override
	public long getPointCount() {
		return series.size();
	}

	@Override
	public long pointForPosition(final long position) {
		// Positions map one to one onto series indexes.
		return position;
	}

	@Override
	public long pointForSegment(final long segment) {
		final int size = series.size();
		// Returns -1 for any segment outside 0..size-1, including negatives.
		if (segment >= 0 && segment < size) {
			return segment;
		}
		return -1L;
	}

	@Override
	public void describePoint(final long segment, final TextBuffer sink) {
		sink.clear();
		// toIntExact throws ArithmeticException for a segment beyond the int range instead of
		// wrapping to another index.
		final int index = Math.toIntExact(segment);
		sink.append(describeEntry(series, index));
	}

	@Override
	public double getAxisMinimum() {
		return axis.minimum();
	}

	@Override
	public double getAxisMaximum() {
		return axis.maximum();
	}

	@Override
	public double pointValue(final long position) {
		final int index = Math.toIntExact(position);
		return series.valueAt(index);
	}

	@Override
	public long getTickCount() {
		return tickCount;
	}

	@Override
	public double tickValue(final long segment) {
		return tickAt(segment);
	}

	@Override
	public void describeTick(final long segment, final TextBuffer sink) {
		sink.clear();
		sink.append(Long.toString(tickAt(segment)));
	}

	private long tickAt(final long segment) {
		// With minimum 0, stepSize 2 and step 10, segment 3 gives 0 + 3 * 2 * 10 = 60.
		return axis.minimum() + segment * stepSize * axis.step();
	}

	private static long stepCount(final ChartScale axis) {
		// Integer division drops a partial last step, so 0..1005 by 10 still gives 100 steps. A
		// zero step throws ArithmeticException from the constructor.
		return ((long) axis.maximum() - axis.minimum()) / axis.step();
	}

	/** Returns how many axis steps one tick gap spans so that at most 63 gaps remain. */
	private static long chunkCount(final long steps) {
		final long budget = 63L;
		if (steps <= budget) {
			return 1L;
		}
		// Ceiling division, so steps / chunk never exceeds 63: 64 steps give a chunk of 2 and 32
		// gaps.
		return (steps + budget - 1L) / budget;
	}

	private static String headerFor(final RatingChartData series,
			final ChartLabels labels) {
		// An empty series returns "" before indexOfMax is consulted.
		if (!series.hasPoints()) {
			return "";
		}
		final int topRating = series.valueAt(series.indexOfMax());
		return formatLabel(labels.getSummaryFormat(), topRating);
	}

	/** Formats the rating with the template, or returns the bare rating if the template is invalid. */
	private static String formatLabel(final String template, final int rating) {
		try {
			// A malformed template falls back to the bare number rather than failing construction.
			return String.format(template, rating);
		} catch (IllegalFormatException unused) {
			return Integer.toString(rating);
		}
	}
}
