// Stand-in for the virtual controls' VirtualControlBuilder: collects a virtual control's slot, padding, label and renderer
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualControlBuilder {
    private final Object key;
    private final String name;
    private final Object state;
    private int padding;
    private Object slot;
    private String label = "";
    private Object renderer;

    VirtualControlBuilder(Object key, String name, Object state) {
        this.key = key;
        this.name = name;
        this.state = state;
    }

    /** The layout slot the control takes. */
    public VirtualControlBuilder withSlot(Object slot) {
        this.slot = slot;
        return this;
    }

    public VirtualControlBuilder withPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public VirtualControlBuilder withLabel(String label) {
        this.label = label == null ? "" : label;
        return this;
    }

    /** The renderer that paints the control (a renderer adapter's renderer); without one the control paints its values itself. */
    public VirtualControlBuilder withRenderer(Object renderer) {
        this.renderer = renderer instanceof ApplicationFramework.UserInterface.Toolkit.Controls.RendererAdapterBuilder<?> adapter
                ? adapter.renderer() : renderer;
        return this;
    }

    public VirtualControl build() {
        VirtualControl control = new VirtualControl(key, name, state);
        applyTo(control);
        return control;
    }

    /** Gives a built control the padding and label collected here. */
    void applyTo(VirtualControl control) {
        control.setPadding(padding);
        control.setAccessibleName(label);
        control.renderer = renderer instanceof ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer<?> r
                ? r : null;
    }
}
