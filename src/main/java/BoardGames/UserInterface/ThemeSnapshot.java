package BoardGames.UserInterface;

import BoardGames.UserInterface.Themes.ThemeResult;

/**
 * The look as it stood before a board look was applied, so that the application can tell what
 * the change touched.
 *
 * @param theme selected theme name
 * @param atmosphere whether the atmosphere effect was on
 * @param colourBlind whether the colour-blind palette was on
 * @param scale piece cursor size
 * @param overlay theme file result in use
 */
record ThemeSnapshot(String theme, boolean atmosphere, boolean colourBlind, int scale, ThemeResult overlay) {
    String getTheme() {
        return theme;
    }

    boolean isAtmosphere() {
        return atmosphere;
    }

    boolean isColourBlind() {
        return colourBlind;
    }
}
