package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

public final class ThemeColors {

    static final Color LIGHT_COLOR =
            new Color(0xFF2E6FBF);
    static final Color DARK_COLOR =
            new Color(0xFF0072B2);

    private ThemeColors() {}

    static Color pick(boolean dark) {
        return dark ? DARK_COLOR : LIGHT_COLOR;
    }

    /**
     * Reads the accent from the given sheet rather than from pick. A null theme throws
     * NullPointerException.
     */
    public static Color fromTheme(ThemeSheet theme) {
        return theme.resolve(StyleKeys.ACCENT_COLOR);
    }
}
