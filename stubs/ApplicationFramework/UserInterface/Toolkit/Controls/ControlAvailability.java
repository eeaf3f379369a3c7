// Stand-in for the toolkit's ControlAvailability: whether a control is offered at all, and in what state
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ControlAvailability(boolean offered, ControlState state) {
    public ControlAvailability {
        Objects.requireNonNull(state, "state");
    }
}
