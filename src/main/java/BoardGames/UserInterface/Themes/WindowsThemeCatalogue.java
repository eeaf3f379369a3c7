package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeVariant;

/**
 * Windows light and dark theme fragments extending {@code toolkit:native-compact}, and the
 * colour-blind palette fragment.
 */
final class WindowsThemeCatalogue
{
    /**
     * The light and dark fragments differ only in name and id; both only extend
     * toolkit:native-compact.
     */
    static final ThemeVariant WINDOWS_LIGHT = ThemeVariant.of(
    "BoardGamesThemeCatalogue Windows Light",
    """
    schema-version = 1
    id = "boardgames:windows-light"
    extends = "toolkit:native-compact"
    """ );

    static final ThemeVariant WINDOWS_DARK = ThemeVariant.of(
    "BoardGamesThemeCatalogue Windows Dark",
    """
    schema-version = 1
    id = "boardgames:windows-dark"
    extends = "toolkit:native-compact"
    """ );


    /** The fragment that turns on the colour-blind palette. */
    static final ThemeVariant COLOUR_BLIND_PALETTE = ThemeVariant.of(
    "BoardGamesThemeCatalogue colour-blind palette",
    """
    schema-version = 1
    id = "boardgames:colour-blind-palette"
    color-blind-palette = true
    """ );


    /**
     * This class holds constants only and is never instantiated.
     */
    private WindowsThemeCatalogue()
    {
    }
}
