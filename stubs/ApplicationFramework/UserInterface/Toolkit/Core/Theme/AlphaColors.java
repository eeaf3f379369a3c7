// Stand-in for the toolkit's AlphaColors: a colour with another alpha
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public final class AlphaColors {
    private AlphaColors() {
    }

    public static Color withAlpha(Color color, int alpha) {
        return ColorMath.withAlpha(color, alpha);
    }
}
