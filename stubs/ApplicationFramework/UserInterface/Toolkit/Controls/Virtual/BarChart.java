// Stand-in for the virtual controls' BarChart: a bar chart of a graph's values, one bar a point
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;

public class BarChart extends ColumnChart {
    private boolean showValues = true;
    private boolean showLegend = true;
    private boolean tappable;

    BarChart(Object key, String name, Object graph) {
        super(key, name, graph);
    }

    public static BarChartBuilder builder(Object key, String name, Object graph) {
        return new BarChartBuilder(key, name, graph);
    }

    void configure(boolean showValues, boolean showLegend, boolean tappable) {
        this.showValues = showValues;
        this.showLegend = showLegend;
        this.tappable = tappable;
    }

    /** Replaces the graph. */
    public void setGraph(Batch batch, Object graph) {
        setSource(batch, graph);
    }
}
