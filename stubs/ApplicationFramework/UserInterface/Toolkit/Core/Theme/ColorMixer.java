// Stand-in for the toolkit's ColorMixer: mixing two colours (half and half unless told otherwise)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RgbColor;

public final class ColorMixer {
    private ColorMixer() {
    }

    /** Mixes two colour paints; a paint that is no plain colour (a gradient) is kept as it is. */
    public static Paint mix(Paint from, Paint to, float amount) {
        if (from instanceof Color a && to instanceof Color b) {
            return ColorMath.mix(a, b, amount);
        }
        return from;
    }

    public static RgbColor mix(RgbColor from, RgbColor to) {
        return ColorMath.mix(Color.rgb(from.red(), from.green(), from.blue()), Color.rgb(to.red(), to.green(), to.blue()), 0.5f);
    }
}
