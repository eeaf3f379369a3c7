/*
 * Hosts the phase chart and hands measuring and arranging to the chart itself, so the panel's size
 * follows the chart. The controller calls scheduleRemeasure after a count change to queue a
 * measure-kind change in the given batch.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.HostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualChart;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.Objects;

/** 阶段图面板，尺寸由图表自身测量。 */
/* package */ final class PhaseChartView extends HostPanel
{
    private final VirtualChart chart;

    /* package */ PhaseChartView(SemanticId panelId, VirtualChart phaseChart)
    {
        super(panelId, phaseChart);
        this.chart = Objects.requireNonNull(phaseChart, "chart");
    }

    /* package */ void scheduleRemeasure(UpdateBatch batch)
    {
        // The key is the panel id with a ".remeasure" suffix, so each panel files its request
        // under its own name.
        schedule(Objects.requireNonNull(batch, "batch"),
            String.valueOf(id()) + ".remeasure",
            new PhaseChartSizing());
    }

    @Override
    protected boolean isSelfMeasured()
    {
        return true;
    }

    @Override
    protected Size measureContent(
        LayoutContext context,
        SizeConstraints constraints)
    {
        return chart.measure(context, constraints);
    }

    @Override
    protected void arrangeContent(LayoutContext context)
    {
        // The chart is given the panel's whole bounds.
        Bounds bounds = bounds();

        chart.arrange(bounds, context);
    }
}
