// Stand-in for the virtual controls' LineChartBuilder: collects a line chart's value format, size, placeholder and renderer
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public final class LineChartBuilder {
    private final Object key;
    private final String name;
    private final Object series;
    private ValueFormat format = new ValueFormat();
    private int minimumSize;
    private String placeholder = "";

    LineChartBuilder(Object key, String name, Object series) {
        this.key = key;
        this.name = name;
        this.series = series;
    }

    public LineChartBuilder valueFormat(ValueFormat format) {
        this.format = format;
        return this;
    }

    /** The least height the plot takes, in pixels. */
    public LineChartBuilder minimumSize(int size) {
        this.minimumSize = size;
        return this;
    }

    public LineChartBuilder placeholder(String text) {
        this.placeholder = text;
        return this;
    }

    /** The renderer that paints the chart; the chart paints its values itself. */
    public LineChartBuilder renderer(Object factory) {
        return this;
    }

    public LineChart build() {
        LineChart chart = new LineChart(key, name, series);
        chart.setEmptyText(placeholder);
        chart.setFormat(format, minimumSize);
        return chart;
    }
}
