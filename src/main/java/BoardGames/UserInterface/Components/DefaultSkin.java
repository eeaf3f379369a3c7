package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemePalette;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Shared visual constants for the board game skins.
 */
public final class DefaultSkin {

    public static final int ICON_SIZE = 36;

    public static final int SMALL_ICON_SIZE = 28;

    public static final int ICON_SPACING = 1;

    /**
     * Only static members; there is never an instance.
     */
    private DefaultSkin() {
        }

    /**
     * Returns the skin size for a rendering area.
     *
     * @param area rendering area
     *
     * @return skin size
     */
    public static int skinSize(Rect area) {
        return SkinMetrics.sizeFor(area);
        }

    /**
     * Supplies the default background brush.
     *
     * @return default background
     */
    public static Color defaultBackground() {
        // Taken from the standard metrics, so it ignores the active theme.
        return SkinMetrics.STANDARD.background();
        }

    /**
     * Selects the background brush for the supplied theme: the theme's panel skin on a compact
     * theme, the default background otherwise.
     *
     * @param theme the active theme sheet
     *
     * @return the background brush for the theme
     */
    public static Color backgroundFor(ThemeSheet theme) {
        // Uses the same compact-theme test as the link renderer, so both switch skins on the same
        // themes.
        if (!FrameRenderer.isCompactTheme(theme)) {
            return defaultBackground();
            }
        return theme.get(StyleKeys.PANEL_SKIN).background();
        }

    /**
     * The colour of the thin frame drawn around a skinned picture: the palette's outline.
     *
     * @param palette the active theme's palette
     *
     * @return the border colour
     */
    public static Color borderColor(ThemePalette palette) {
        return palette.outline();
        }
}
