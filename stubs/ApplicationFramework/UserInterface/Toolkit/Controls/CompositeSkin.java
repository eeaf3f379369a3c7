// Stand-in for the toolkit's CompositeSkin: a skin drawn as a layer over the skin registered under a base style
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record CompositeSkin(StyleValue<?> base, ControlSkin<?> layer) {
    public CompositeSkin {
        Objects.requireNonNull(base, "base");
        Objects.requireNonNull(layer, "layer");
    }
}
