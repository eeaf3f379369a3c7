// Stand-in for the toolkit's DisplayState: whether a control is enabled, and how it is shown
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record DisplayState(boolean enabled, Visibility visibility) {
    public DisplayState {
        Objects.requireNonNull(visibility, "visibility");
    }
}
