// Stand-in for the virtual controls' LineChart: a chart of a series of values over time
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class LineChart extends ChartControl {
    private ValueFormat format = new ValueFormat();
    private int minimumSize;

    LineChart(Object key, String name, Object source) {
        super(key, name, source);
    }

    public static LineChartBuilder builder(Object key, String name, Object series) {
        return new LineChartBuilder(key, name, series);
    }

    void setFormat(ValueFormat format, int minimumSize) {
        this.format = format;
        this.minimumSize = minimumSize;
    }

    @Override
    public String gridLineLabel(long line) {
        return format.format(gridLineValue(line));
    }
}
