// Stand-in for the virtual controls' HorizontalChart: a chart control over a chart source (see ChartControl)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class HorizontalChart extends ChartControl {
    HorizontalChart(Object key, String name, Object source) {
        super(key, name, source);
    }
}
