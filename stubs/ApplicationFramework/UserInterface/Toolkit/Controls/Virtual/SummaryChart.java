// Stand-in for the virtual controls' SummaryChart: a chart summing up elements (one bar each), as its skin sees it
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** A {@link ChartControl} whose skin paints it element by element. */
public class SummaryChart extends ChartModel {
    SummaryChart(Object key, String name, Object source) {
        super(key, name, source);
    }
}
