// Stand-in for the toolkit's ColorTools: whether a colour is dark, as ColorMath decides it
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.PaintColor;

public final class ColorTools {
    private ColorTools() {
    }

    public static boolean isDark(PaintColor color) {
        return ColorMath.isDark(color);
    }
}
