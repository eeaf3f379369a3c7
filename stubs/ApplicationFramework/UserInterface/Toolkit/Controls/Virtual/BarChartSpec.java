// Stand-in for the virtual controls' BarChartSpec: a bar chart described by its source, layout and painter
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;

public class BarChartSpec extends VirtualControl {
    /** The style slot of the painter that paints bar charts. */
    public static final StyleValue<BarChart> PAINTER = new StyleValue<>("barChart.painter", BarChart.class);

    private Object layout;
    private Object painter;

    BarChartSpec(Object key, String name, Object source) {
        super(key, name, source);
    }

    /** Paints through the painter bound to {@link #PAINTER}, on a bar chart over the same source at the same bounds; else as a chart does. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void paint(ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext context) {
        if (!(painter instanceof ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding<?> binding
                && binding.skin() instanceof ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter bars)) {
            super.paint(context);
            return;
        }
        BarChart chart = new BarChart(identityObject(), title(), getSource());
        chart.layout(bounds(), context.layoutContext());
        bars.paint(chart, new ApplicationFramework.UserInterface.Toolkit.Controls.PaintCanvas(context));
    }

    public static Builder builder(Object key, String name, Object source) {
        return new Builder(key, name, source);
    }

    /** Collects a bar chart's layout and painter (and what any virtual control's builder collects). */
    public static final class Builder extends VirtualControlBuilder {
        private final Object key;
        private final String name;
        private final Object source;
        private Object layout;
        private Object painter;

        Builder(Object key, String name, Object source) {
            super(key, name, source);
            this.key = key;
            this.name = name;
            this.source = source;
        }

        public Builder layout(Object layout) {
            this.layout = layout;
            return this;
        }

        public Builder painter(Object painter) {
            this.painter = painter;
            return this;
        }

        @Override
        public BarChartSpec build() {
            BarChartSpec chart = new BarChartSpec(key, name, source);
            chart.layout = layout;
            chart.painter = painter;
            applyTo(chart);
            return chart;
        }
    }
}
