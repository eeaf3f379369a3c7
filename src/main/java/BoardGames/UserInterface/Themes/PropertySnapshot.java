package BoardGames.UserInterface.Themes;

/**
 * The theme system properties as read in one go: the raw dark, style and colour values (null
 * when unset) and whether the colour-blind palette is on.
 */
final class PropertySnapshot
{
    final String dark;
    final String style;
    final String colour;
    final boolean colourBlind;

    PropertySnapshot(final String dark, final String style, final String colour, final boolean colourBlind)
    {
        this.dark = dark;
        this.style = style;
        this.colour = colour;
        this.colourBlind = colourBlind;
    }
}
