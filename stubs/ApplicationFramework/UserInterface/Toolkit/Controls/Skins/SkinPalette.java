// Stand-in for the skins' SkinPalette: the colours of wells (sunken areas) and rows
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public final class SkinPalette {
    private SkinPalette() {
    }

    /** A sunken area: the panel colour a little darker. */
    public static Color wellColor(StyleSheet theme) {
        return GradientStyle.shift(SkinPaint.colour(theme, ThemeKey.PANEL_BACKGROUND), -0.06f);
    }

    public static Color rowFill(ThemeSheet theme) {
        return SkinPaint.colour(theme, ThemeKey.CARD_BACKGROUND);
    }
}
