// Stand-in for the virtual controls' VirtualChart: a summary chart over a chart source, with a label layout and placeholder
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;

public class VirtualChart extends SummaryChart {
    private SegmentLayout labelLayout;

    VirtualChart(Object key, String name, Object source) {
        super(key, name, source);
    }

    public static VirtualChartBuilder builder(Object key, String name, Object source) {
        return new VirtualChartBuilder(key, name, source);
    }

    void setLabelLayout(SegmentLayout layout) {
        this.labelLayout = layout;
    }

    /** The chart's accessible description. */
    public void setDescription(Batch batch, TextContent description) {
        batch.add(() -> setDescription(description.plainText()));
    }
}
