// Stand-in for the toolkit's ColorBlend: mixing two colours, as ColorMath computes it
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public final class ColorBlend {
    private ColorBlend() {
    }

    public static Color mix(Color from, Color to, float amount) {
        return ColorMath.mix(from, to, amount);
    }
}
