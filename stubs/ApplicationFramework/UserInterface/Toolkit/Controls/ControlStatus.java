// Stand-in for the toolkit's ControlStatus: whether a control starts available, and why not when it is not
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** @param disabledReason shown as the control's help text while it is disabled; null or empty for none */
public record ControlStatus(boolean enabled, String disabledReason) implements ButtonAppearance {
    /** Puts the status on a built control: its enabled state, and the reason as its help text while disabled. */
    /** Puts a control state on a built control: whether it is enabled and how it is shown. */
    static void apply(ControlState state, Control control) {
        control.setEnabled(state.enabled());
        control.setVisibility(state.visibility());
    }

    void applyTo(Control control) {
        control.setEnabled(enabled);
        if (!enabled && disabledReason != null && !disabledReason.isEmpty()) {
            control.setDescription(disabledReason);
        }
    }
}
