// Stand-in for the virtual controls' ChartModel: a chart control over a chart source (see ChartControl)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ChartModel extends ChartControl {
    ChartModel(Object key, String name, Object source) {
        super(key, name, source);
    }
}
