// Stand-in for the toolkit's ControlAttributes: whether a control takes the focus, and its interaction state
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ControlAttributes(boolean focusable, InteractionState state) {
    public static final ControlAttributes DEFAULT = new ControlAttributes(true, InteractionState.ENABLED);

    public ControlAttributes {
        Objects.requireNonNull(state, "state");
    }

    public boolean isFocusable() {
        return focusable;
    }
}
