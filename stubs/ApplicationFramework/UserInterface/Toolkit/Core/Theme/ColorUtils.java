// Stand-in for the toolkit's ColorUtils: colour helpers (blend, shade, alpha, darkness), as ColorMath computes them
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static Color withAlpha(Color color, int alpha) {
        return ColorMath.withAlpha(color, alpha);
    }

    public static Color shade(Color color, float amount) {
        return ColorMath.shade(color, amount);
    }

    public static Color blend(Color from, Color to, float amount) {
        return ColorMath.blend(from, to, amount);
    }

    public static boolean isDark(Color color) {
        return ColorMath.isDark(color);
    }
}
