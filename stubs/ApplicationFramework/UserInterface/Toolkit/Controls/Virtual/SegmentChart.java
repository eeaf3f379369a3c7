// Stand-in for the virtual controls' SegmentChart: a chart of segments along an axis
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class SegmentChart extends ChartControl {
    SegmentChart(Object key, String name, Object source) {
        super(key, name, source);
    }
}
