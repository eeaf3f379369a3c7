// Stand-in for the toolkit's ColourOps: colour arithmetic on Colour values, as ColorMath computes it
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

public final class ColourOps {
    private ColourOps() {
    }

    public static Colour mix(Colour from, Colour to, float amount) {
        return ThemeDefaults.colour(ColorMath.mix(from, to, amount));
    }

    public static Colour withAlpha(Colour colour, int alpha) {
        return ThemeDefaults.colour(ColorMath.withAlpha(colour, alpha));
    }

    public static boolean isDark(Colour colour) {
        return ColorMath.isDark(colour);
    }

    public static double luminance(Colour colour) {
        return ColorMath.luminance(colour);
    }

    public static Colour withLuminance(Colour colour, double target) {
        return ThemeDefaults.colour(ColorMath.withLuminance(colour, target));
    }
}
