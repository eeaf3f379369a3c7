// Stand-in for the toolkit's ControlState: whether a control is enabled, and how it is shown
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ControlState(boolean enabled, Visibility visibility) implements ControlVariant {
    public static final ControlState DEFAULT = new ControlState(true, Visibility.VISIBLE);
    public static final ControlState ENABLED = DEFAULT;
    public static final ControlState DISABLED = new ControlState(false, Visibility.VISIBLE);
    public static final ControlState HIDDEN = new ControlState(false, Visibility.HIDDEN);

    public ControlState {
        Objects.requireNonNull(visibility, "visibility");
    }

    /** Whether the control is drawn. */
    public boolean isShowing() {
        return visibility.isVisible();
    }

    /** Whether the control takes no room at all. */
    public boolean isClosed() {
        return visibility.isCollapsed();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
