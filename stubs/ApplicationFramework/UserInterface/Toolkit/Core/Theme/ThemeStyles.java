// Stand-in for the toolkit's ThemeStyles: mixing two Colour values, as ColorMath computes it
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

public final class ThemeStyles {
    private ThemeStyles() {
    }

    public static Colour mix(Colour from, Colour to, float amount) {
        return ThemeDefaults.colour(ColorMath.mix(from, to, amount));
    }
}
