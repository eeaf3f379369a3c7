/*
 * Holds two fixed theme variants, light and dark, each a schema-version 1 fragment that only
 * declares its id and extends the built-in native theme.
 */
package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeVariant;

/**
 * macOS light and dark theme fragments extending {@code builtin:native}.
 */
final class MacOsThemeCatalogue
{
    static final ThemeVariant MACOS_LIGHT = ThemeVariant.of(
    "BoardGamesThemeCatalogue macOS Light",
    """
    schema-version = 1
    id = "boardgames:macos-light"
    extends = "builtin:native"
    """ );

    /**
     * Differs from the light fragment only in its label and id, since both extend the same base.
     */
    static final ThemeVariant MACOS_DARK = ThemeVariant.of(
    "BoardGamesThemeCatalogue macOS Dark",
    """
    schema-version = 1
    id = "boardgames:macos-dark"
    extends = "builtin:native"
    """ );


    private MacOsThemeCatalogue()
    {
    }
}
