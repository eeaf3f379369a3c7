// Stand-in for the toolkit's ControlSettings: whether a control is enabled, and the style it is drawn in
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ControlSettings(boolean enabled, ControlStyle<?> style) {
    public ControlSettings {
        Objects.requireNonNull(style, "style");
    }
}
