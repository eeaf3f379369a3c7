// Stand-in for the virtual controls' VirtualChartBuilder: collects a virtual chart's label layout, placeholder and skin
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;

public final class VirtualChartBuilder {
    private final Object key;
    private final String name;
    private final Object source;
    private SegmentLayout labelLayout;
    private String placeholder = "";

    VirtualChartBuilder(Object key, String name, Object source) {
        this.key = key;
        this.name = name;
        this.source = source;
    }

    public VirtualChartBuilder labelLayout(SegmentLayout layout) {
        this.labelLayout = layout;
        return this;
    }

    /** The text shown while there is nothing to chart. */
    public VirtualChartBuilder placeholder(String text) {
        this.placeholder = text;
        return this;
    }

    /** The skin that paints the chart; the chart paints itself when the skin paints nothing. */
    public VirtualChartBuilder skin(SkinBinding<?> binding) {
        return this;
    }

    public VirtualChart build() {
        VirtualChart chart = new VirtualChart(key, name, source);
        chart.setLabelLayout(labelLayout);
        chart.setEmptyText(placeholder);
        return chart;
    }
}
