// Stand-in for the toolkit's FocusRingColors: the inner and outer colours of a focus ring
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record FocusRingColors(Color inner, Color outer) {
    public Color getInner() {
        return inner;
    }

    public Color getOuter() {
        return outer;
    }
}
