// Stand-in for the toolkit's ColourMixer: mixing two Colour values, as ColorMath computes it
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

public final class ColourMixer {
    private ColourMixer() {
    }

    public static Colour mix(Colour from, Colour to, float amount) {
        return ThemeDefaults.colour(ColorMath.mix(from, to, amount));
    }
}
