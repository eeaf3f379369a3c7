// Stand-in for the toolkit's ToggleBuilder: sets up a toggle and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToggleBuilder {
    final Object key;
    final String label;
    final boolean selected;
    ToggleListener listener;
    Tooltip tooltip;
    Mnemonic mnemonic;
    ControlStatus status;
    ControlState state;
    String text;
    java.util.function.Consumer<ToggleIntent> intentHandler;

    ToggleBuilder(Object key, String label, boolean selected) {
        this.key = key;
        this.label = label;
        this.selected = selected;
    }

    /** Who hears of each switch. */
    public ToggleBuilder onToggle(ToggleListener listener) {
        this.listener = listener;
        return this;
    }

    /** The label shown beside the box (the name given to builder by default). */
    public ToggleBuilder text(String text) {
        this.text = text;
        return this;
    }

    /** Who hears of each switch, as the user's intent (whether the toggle is now on). */
    public ToggleBuilder onToggle(java.util.function.Consumer<ToggleIntent> handler) {
        this.intentHandler = handler;
        return this;
    }

    public ToggleBuilder tooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    /** Whether the toggle starts enabled, and the reason shown while it is not. */
    public ToggleBuilder status(ControlStatus status) {
        this.status = java.util.Objects.requireNonNull(status, "status");
        return this;
    }

    /** Whether the toggle starts enabled, and how it is shown. */
    public ToggleBuilder status(ControlState state) {
        this.state = java.util.Objects.requireNonNull(state, "state");
        return this;
    }

    public ToggleBuilder mnemonic(Mnemonic mnemonic) {
        this.mnemonic = mnemonic;
        return this;
    }

    public Toggle build() {
        Toggle toggle = new Toggle(this);
        if (status != null) {
            status.applyTo(toggle);
        }
        if (state != null) {
            ControlStatus.apply(state, toggle);
        }
        return toggle;
    }
}
