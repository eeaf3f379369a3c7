// Stand-in for the toolkit's ColorOps: lightening and darkening colours, as ColorMath computes them
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public final class ColorOps {
    private ColorOps() {
    }

    public static Color lighten(Color color, float amount) {
        return ColorMath.lighten(color, amount);
    }

    public static Color darken(Color color, float amount) {
        return ColorMath.darken(color, amount);
    }
}
