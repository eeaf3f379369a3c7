// Stand-in for the virtual controls' ColumnChart: a chart control over a chart source (see ChartControl)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ColumnChart extends ChartControl {
    ColumnChart(Object key, String name, Object source) {
        super(key, name, source);
    }
}
