// Stand-in for the toolkit's Colors: colour helpers (blend, alpha, darkness), as ColorMath computes them
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderColor;

public final class Colors {
    private Colors() {
    }

    public static Color withAlpha(Color color, int alpha) {
        return ColorMath.withAlpha(color, alpha);
    }

    public static RenderColor withAlpha(RenderColor color, int alpha) {
        return Color.rgba(color.red(), color.green(), color.blue(), alpha);
    }

    public static RenderColor blend(RenderColor from, RenderColor to, float amount) {
        return ColorMath.mix(asColor(from), asColor(to), amount);
    }

    public static boolean isDark(Color color) {
        return ColorMath.isDark(color);
    }

    private static Color asColor(RenderColor color) {
        return color instanceof Color c ? c : Color.rgba(color.red(), color.green(), color.blue(), color.alpha());
    }
}
