// Stand-in for the toolkit's Luminance: whether a colour is dark, by its relative luminance
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

public final class Luminance {
    private Luminance() {
    }

    public static boolean isDark(Colour colour) {
        return ColorMath.isDark(colour);
    }
}
