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

    /**
     * Publishes the appearance's theme choices to the system properties the theme manager reads:
     * dark when the theme is named "dark", and the colour-blind palette.
     */
    public static void apply(BoardGamesCore.Settings.BoardGameAppearance appearance) {
        final boolean dark = "dark".equalsIgnoreCase(appearance.THEME.get());
        final boolean colourBlind = appearance.COLOR_BLIND_PALETTE.value();
        try {
            final java.util.Properties properties = System.getProperties();
            // One lock, so the theme manager never reads half of the change.
            synchronized (properties) {
                properties.setProperty(ThemeManager.DARK_PROPERTY, Boolean.toString(dark));
                properties.setProperty(ThemeManager.COLOUR_BLIND_PROPERTY, Boolean.toString(colourBlind));
            }
        } catch (final SecurityException ignored) {
            // The properties stay unchanged when writing them is not permitted.
        }
    }
}
