/*
 * Owns a phase-count chart and the panel that hosts it, and swaps immutable PhaseChartSource
 * snapshots into the chart as counts arrive or are reset. Each swap takes a revision one above the
 * held snapshot, and isLatestRevision compares it with what the chart holds so that redundant
 * updates can be skipped. setPhaseCounts installs snapshots with the complete flag cleared.
 * showPendingPhases and reset install ones with the flag set, which show no items. Both kinds of
 * update run in a caller's UpdateBatch and reattach the same selection listener.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualChart;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualChartBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;

import java.util.Objects;
import java.util.function.Consumer;

/** My Insights 阶段图控制器。 */
/* package */ final class PhaseChartController
{
    /* package */ static final String ELLIPSIS = "\u2026";

    /**
     * The first snapshot, built in create, has revision 1, zero counts and the complete flag set,
     * so the chart starts on the placeholder.
     */
    private static final long INITIAL_REVISION = 1L;

    private final VirtualChart chart;
    private final PhaseChartView panel;
    private final PhaseLabels labels;
    private final SelectionListener countListener;
    private PhaseChartSource phases;

    private PhaseChartController(
        VirtualChart chart,
        PhaseChartView panel,
        PhaseLabels labels,
        Consumer<Integer> phaseHandler,
        PhaseChartSource phases)
    {
        this.chart = chart;
        this.panel = panel;
        this.labels = labels;
        // Built once here and reattached by each update, so every update leaves the chart on this
        // same listener instance.
        this.countListener = new SelectionListener(chart, phaseHandler);
        this.phases = phases;
    }

    /* package */ static PhaseChartController create(
        SemanticId panelId,
        SemanticId id,
        String name,
        PhaseLabels labels,
        Consumer<Integer> phaseHandler)
    {
        SemanticId chartId = Objects.requireNonNull(panelId, "panelId");
        SemanticId accessibilityId = Objects.requireNonNull(id, "id");

        PhaseLabels text = Objects.requireNonNull(labels, "labels");
        Consumer<Integer> selection = Objects.requireNonNull(phaseHandler, "phaseHandler");

        PhaseChartSource initialPhases =
            new PhaseChartSource(INITIAL_REVISION, text, 0, 0, 0, true);

        VirtualChartBuilder builder =
            VirtualChart.builder(accessibilityId, name, initialPhases);

        builder.labelLayout(ChartLabelLayout.INSTANCE);
        builder.placeholder(ELLIPSIS);
        builder.skin(SummaryRowSkin.create());

        VirtualChart phaseChart = builder.build();
        PhaseChartView phasePanel =
            new PhaseChartView(chartId, phaseChart);

        return new PhaseChartController(
            phaseChart,
            phasePanel,
            text,
            selection,
            initialPhases);
    }

    /* package */ Control getPanel()
    {
        return panel;
    }

    /** The control to place in the dashboard: the panel. */
    /* package */ Control control()
    {
        return getPanel();
    }

    /** Shows the placeholder while the figures are read. */
    /* package */ void reset(UpdateBatch batch)
    {
        showPendingPhases(batch);
    }

    /* package */ VirtualChart getChart()
    {
        return chart;
    }

    /* package */ void setPhaseCounts(
        UpdateBatch batch,
        int openingCount,
        int midgameCount,
        int endgameCount)
    {
        UpdateBatch requested = Objects.requireNonNull(batch, "batch");

        if (openingCount < 0 || midgameCount < 0 || endgameCount < 0)
            throw new IllegalArgumentException("My Insights phase counts are nonnegative");

        chart.setSelectionListener(requested, countListener);

        // Returns early only when the chart holds this snapshot, its complete flag is cleared and
        // its counts match; for example, a second call with (3, 0, 2) right after the first stops
        // here.
        if (isLatestRevision()
            && !phases.isComplete()
            && phases.hasCounts(openingCount, midgameCount, endgameCount))
            return;

        // Example: from the initial snapshot, counts (3, 0, 2) give initialCounts true and a sum
        // of 5, so layout is requested; a later change to (4, 0, 2) over shown counts does not
        // request it.
        boolean initialCounts =
            phases.isComplete() || phases.total() <= 0;

        boolean replaceFromHiddenCounts =
            initialCounts && openingCount + midgameCount + endgameCount > 0;

        // The new revision is taken from the held snapshot, so each swap raises it by exactly one.
        long revision = phases.revision() + 1L;
        phases = new PhaseChartSource(
            revision,
            labels,
            openingCount,
            midgameCount,
            endgameCount,
            false);

        chart.setSource(requested, phases);
        // Remeasure is scheduled on every accepted change because the number of shown items
        // follows how many phases have a positive count.
        panel.scheduleRemeasure(requested);

        TextContent cardAccessibility =
            TextContent.of(labels.summary());

        chart.setDescription(requested, cardAccessibility);

        // 由占位或空计数首次换成真实计数时，图表尺寸需要重新布局。
        if (replaceFromHiddenCounts)
            chart.requestLayout(requested);
    }

    /* package */ void showPendingPhases(UpdateBatch batch)
    {
        UpdateBatch requested =
            Objects.requireNonNull(batch, "batch");

        chart.setSelectionListener(requested, countListener);

        // A snapshot with the complete flag set that the chart already holds needs no replacement.
        if (isLatestRevision() && phases.isComplete())
            return;

        long revision = phases.revision() + 1L;

        // The counts carry over unchanged; only the revision and the complete flag differ from the
        // previous snapshot.
        int openingCount = phases.countAt(0);
        int midgameCount = phases.countAt(1);
        int endgameCount = phases.countAt(2);

        phases = new PhaseChartSource(
            revision,
            labels,
            openingCount,
            midgameCount,
            endgameCount,
            true);

        chart.setSource(requested, phases);

        TextContent cardAccessibility =
            TextContent.of(ELLIPSIS);

        chart.setDescription(requested, cardAccessibility);
    }

    private boolean isLatestRevision()
    {
        // fromChart throws IllegalStateException if the chart holds any other kind of source.
        return PhaseChartSource.fromChart(chart).revision()
            == phases.revision();
    }
}
