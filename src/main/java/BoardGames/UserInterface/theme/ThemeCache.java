package BoardGames.UserInterface.theme;

import BoardGames.UserInterface.Themes.ThemeManager;

/**
 * The themes built so far; cleared before a look is loaded, so the next window builds its theme
 * from the new look.
 */
public final class ThemeCache {
    private ThemeCache() {
    }

    /** Drops the built themes: the theme host rebuilds the theme it shows. */
    public static void clear() {
        ThemeManager.invalidate();
    }
}
