/*
 * Wraps a line chart and remembers the series source it last pushed to it. create builds the chart
 * with a hidden, empty source at the first revision, so the ellipsis placeholder shows. setValues
 * and reset each push a new source whose revision is one higher, inside the caller's update batch.
 * isLatest compares the chart's own source revision with the remembered one, so a call is only
 * skipped when the chart still shows what this object last set.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

import java.util.List;
import java.util.Objects;

/**
 * The My Insights accuracy line chart and the series source it currently shows.
 */
final class AccuracyChart
{
	static final String emDash = "—";
	static final String ellipsis = "…";
	/**
	 * Revision of the empty source built in create; every later source pushed here adds one to the
	 * previous revision.
	 */
	private static final long initialRevision = 1L;

	private final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChart chart;
	/**
	 * Last source pushed to the chart; isLatest checks it by revision against the source the chart
	 * reports.
	 */
	private AccuracyChartSource series;


	private AccuracyChart(
			final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChart chart,
			final AccuracyChartSource series)
	{
		super();

		this.chart = chart;
		this.series = series;
	}

	static AccuracyChart create(final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId id,
			final String accessibleName)
	{
		final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId resolvedId = Objects
				.requireNonNull(id, "id");
		// Starts hidden and empty so the placeholder shows until the first setValues.
		final AccuracyChartSource initialSeries = new AccuracyChartSource(
				AccuracyChart.initialRevision, List.of(), true);
		final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChartBuilder graph =
				ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChart.builder(resolvedId,
						accessibleName, initialSeries);
		graph.valueFormat(ChartGeometry.DEFAULT_FORMAT);
		graph.minimumSize(20);
		graph.placeholder(AccuracyChart.ellipsis);
		graph.renderer(LineChartRenderer.createFactory());
		final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChart chart = graph.build();

		return new AccuracyChart(chart, initialSeries);
	}

	ApplicationFramework.UserInterface.Toolkit.Controls.Control getView()
	{
		return this.chart;
	}

	ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.LineChart getChart()
	{
		return this.chart;
	}

	List<Double> getValues()
	{
		// Reads the chart's current source rather than the field, so the result follows whatever
		// source the chart holds.
		return AccuracyChartSource.fromChart(this.chart).getValues();
	}

	void setValues(final UpdateBatch batch, final List<Double> replacement)
	{
		final UpdateBatch update = Objects.requireNonNull(batch, "batch");
		// List.copyOf rejects null elements and detaches the list from later changes by the
		// caller.
		final List<Double> values = List.copyOf(Objects.requireNonNull(replacement, "replacement"));
		if (values.size() > 4096)
		{
			throw new IllegalArgumentException("My Insights accuracy chart exceeds its point bound");
		}
		final List<Double> currentValues = this.series.getValues();
		// Skipped only when the chart still shows this object's visible source with equal values;
		// setting [80.0, 90.0] twice does nothing the second time, but after reset the same list
		// is pushed again.
		if (this.isLatest() && !this.series.isHidden() && currentValues.equals(values))
		{
			return;
		}
		// Read before the source is replaced, so it reflects the previous state.
		final boolean hadValues = this.series.hasVisibleValues();
		final long nextRevision = this.series.getRevision() + 1L;
		this.series = new AccuracyChartSource(nextRevision, values, false);
		this.chart.setSource(update, this.series);
		final ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText emptyMessage = ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText
				.literal(AccuracyChart.emDash);
		this.chart.setEmptyText(update, emptyMessage);
		// Reveals only when going from no visible values to some: hidden to [75.0] reveals, [75.0]
		// to [80.0] does not.
		if (!hadValues && !values.isEmpty())
		{
			this.chart.reveal(update);
		}
	}

	void reset(final UpdateBatch batch)
	{
		final UpdateBatch update = Objects.requireNonNull(batch, "batch");
		// Already in the reset state, so no new revision is made.
		if (this.isLatest() && this.series.isHidden())
		{
			return;
		}
		final long nextRevision = this.series.getRevision() + 1L;
		this.series = new AccuracyChartSource(nextRevision, List.of(), true);
		this.chart.setSource(update, this.series);
		final ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText emptyMessage = ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText
				.literal(AccuracyChart.ellipsis);
		this.chart.setEmptyText(update, emptyMessage);
	}

	private boolean isLatest()
	{
		// Differs when another source was set on the chart, which makes the next setValues or
		// reset push again.
		return AccuracyChartSource.fromChart(this.chart).getRevision() == this.series.getRevision();
	}

}
