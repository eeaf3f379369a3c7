// Stand-in for the toolkit's CustomAppearance: a style key and the skin that draws under it instead of the default
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record CustomAppearance(StyleValue<?> style, ControlSkin skin) {
    public CustomAppearance {
        Objects.requireNonNull(style, "style");
        Objects.requireNonNull(skin, "skin");
    }
}
