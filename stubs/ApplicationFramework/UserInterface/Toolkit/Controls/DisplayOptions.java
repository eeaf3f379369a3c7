// Stand-in for the toolkit's DisplayOptions: whether a control is enabled, and how it is shown
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record DisplayOptions(boolean enabled, Visibility visibility) {
    public static final DisplayOptions DEFAULT = new DisplayOptions(true, Visibility.VISIBLE);

    public DisplayOptions {
        Objects.requireNonNull(visibility, "visibility");
    }
}
