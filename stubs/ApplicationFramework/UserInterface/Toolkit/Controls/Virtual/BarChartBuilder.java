// Stand-in for the virtual controls' BarChartBuilder: collects a bar chart's labels, legend and caption
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public final class BarChartBuilder {
    private final Object key;
    private final String name;
    private final Object graph;
    private LabelPlacement labelPlacement;
    private boolean tappable;
    private boolean showValues = true;
    private boolean showLegend = true;
    private String emptyCaption = "";

    BarChartBuilder(Object key, String name, Object graph) {
        this.key = key;
        this.name = name;
        this.graph = graph;
    }

    public BarChartBuilder labelPlacement(LabelPlacement placement) {
        this.labelPlacement = placement;
        return this;
    }

    /** Bars can be clicked to select them. */
    public BarChartBuilder tappable() {
        this.tappable = true;
        return this;
    }

    public BarChartBuilder hideValues() {
        this.showValues = false;
        return this;
    }

    public BarChartBuilder hideLegend() {
        this.showLegend = false;
        return this;
    }

    public BarChartBuilder emptyCaption(String caption) {
        this.emptyCaption = caption;
        return this;
    }

    /** The skin factory that paints the chart; the chart paints its bars itself. */
    public BarChartBuilder skin(Object factory) {
        return this;
    }

    public BarChart build() {
        BarChart chart = new BarChart(key, name, graph);
        chart.configure(showValues, showLegend, tappable);
        chart.setEmptyText(emptyCaption);
        return chart;
    }
}
