// Stand-in for the virtual controls' LineChartSeries: a chart control over a chart source (see ChartControl)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class LineChartSeries extends ChartControl {
    LineChartSeries(Object key, String name, Object source) {
        super(key, name, source);
    }
}
