// Stand-in for the skins' SkinMetrics: the sizes skins are drawn with (corner sizes, insets, padding, heights)
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/** @param scale the factor sizes are multiplied by */
public record SkinMetrics(double scale) {
    /** The metrics at unit scale. */
    public static final SkinMetrics STANDARD = new SkinMetrics(1.0);

    /** The corner size for an area: a quarter of its shorter side, at most 8. */
    public static int sizeFor(Rect area) {
        return Math.min(8, Math.min(area.width(), area.height()) / 4);
    }

    /** The default background of skinned surfaces. */
    public Color background() {
        return ThemeKey.CARD_BACKGROUND.defaultValue();
    }

    /** The width of a skin's border, on each side. */
    public static int borderInset() {
        return 1;
    }

    /** The padding inside a skinned control: a third of the theme's row height. */
    public static int padding(ThemeSheet theme) {
        return Math.max(2, minimumHeight(theme) / 6);
    }

    /** The least height a skinned control takes. */
    public static int minimumHeight(ThemeSheet theme) {
        int scaled = (int) Math.round(24 * STANDARD.scale);
        return theme == null ? scaled : Math.max(16, scaled);
    }
}
