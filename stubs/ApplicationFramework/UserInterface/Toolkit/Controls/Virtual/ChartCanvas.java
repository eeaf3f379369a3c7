// Stand-in for the virtual controls' ChartCanvas: a chart control over a chart source (see ChartControl)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ChartCanvas extends ChartControl {
    ChartCanvas(Object key, String name, Object source) {
        super(key, name, source);
    }
}
