// Stand-in for the virtual controls' VerticalChart: a chart control over a chart source (see ChartControl)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VerticalChart extends ChartControl {
    VerticalChart(Object key, String name, Object source) {
        super(key, name, source);
    }
}
