// Stand-in for the toolkit's ControlHandle: a handle to a control found by its id, or to none
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Optional;

/** {@code control} is null for the handle to no control. */
public record ControlHandle(Control control) {
    private static final ControlHandle NONE = new ControlHandle(null);

    public static ControlHandle none() {
        return NONE;
    }

    public Optional<Control> get() {
        return Optional.ofNullable(control);
    }

    public boolean isPresent() {
        return control != null;
    }
}
