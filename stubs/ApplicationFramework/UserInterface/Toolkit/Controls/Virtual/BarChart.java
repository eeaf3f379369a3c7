// Stand-in for the virtual controls' BarChart: a bar chart of a graph's values, one bar a point
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;

public class BarChart extends ColumnChart {
    private boolean showValues = true;
    private boolean showLegend = true;
    private boolean tappable;

    BarChart(Object key, String name, Object graph) {
        super(key, name, graph);
    }

    public static BarChartBuilder builder(Object key, String name, Object graph) {
        return new BarChartBuilder(key, name, graph);
    }

    void configure(boolean showValues, boolean showLegend, boolean tappable) {
        this.showValues = showValues;
        this.showLegend = showLegend;
        this.tappable = tappable;
    }

    private java.util.function.IntConsumer columnListener;

    /** When the batch commits, makes {@code listener} the one told the index of each column the user taps. */
    public void setColumnListener(Batch batch, java.util.function.IntConsumer listener) {
        batch.add(() -> columnListener = listener);
    }

    /** A tap on a column selects it and tells the column listener its index. */
    @Override
    protected ApplicationFramework.UserInterface.Toolkit.Core.EventResult onPointerPress(int x, int y) {
        ApplicationFramework.UserInterface.Toolkit.Core.EventResult result = super.onPointerPress(x, y);
        java.util.function.IntConsumer listener = columnListener;
        if (result != ApplicationFramework.UserInterface.Toolkit.Core.EventResult.IGNORED && listener != null
                && selectedIndex() >= 0) {
            listener.accept(Math.toIntExact(selectedIndex()));
        }
        return result;
    }

    /** Replaces the graph. */
    public void setGraph(Batch batch, Object graph) {
        setSource(batch, graph);
    }
}
