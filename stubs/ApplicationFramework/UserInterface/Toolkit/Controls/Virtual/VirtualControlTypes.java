// Stand-in for the virtual controls' VirtualControlTypes: the style slots of the virtual controls, which renderers are bound to
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;

/** The style slots of the virtual controls: a renderer bound to one draws every control of its type. */
public final class VirtualControlTypes {
    /** Charts (bar, line and summary charts). */
    public static final StyleValue<ChartControl> CHART = new StyleValue<>("virtual.chart", ChartControl.class);

    private VirtualControlTypes() {
    }
}
