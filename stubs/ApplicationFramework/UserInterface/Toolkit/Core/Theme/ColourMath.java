// Stand-in for the toolkit's ColourMath: colour arithmetic on Colour values, as ColorMath computes it
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

public final class ColourMath {
    private ColourMath() {
    }

    public static Colour mix(Colour from, Colour to, float amount) {
        return ThemeDefaults.colour(ColorMath.mix(from, to, amount));
    }

    public static double contrastRatio(Colour a, Colour b) {
        return ColorMath.contrastRatio(a, b);
    }

    public static double distance(Colour a, Colour b) {
        return ColorMath.distance(a, b);
    }

    public static double luminance(Colour colour) {
        return ColorMath.luminance(colour);
    }

    public static Colour withLuminance(Colour colour, double target) {
        return ThemeDefaults.colour(ColorMath.withLuminance(colour, target));
    }
}
