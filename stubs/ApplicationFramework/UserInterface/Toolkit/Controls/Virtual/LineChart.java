// Stand-in for the virtual controls' LineChart: a chart control over a chart source (see ChartControl)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class LineChart extends ChartControl {
    LineChart(Object key, String name, Object source) {
        super(key, name, source);
    }
}
