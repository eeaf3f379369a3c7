// Stand-in for the toolkit's StateBinding: the state (enabled, visibility) a control starts in, set or left to the default
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record StateBinding(boolean explicit, ControlState state) {
    public StateBinding {
        Objects.requireNonNull(state, "state");
    }
}
