package BoardGames.UserInterface.Themes;

import java.util.Objects;

/**
 * A theme selection: dark or light, the layout style, the colour variant and whether the
 * colour-blind palette is on. Two selections are equal when all four are.
 */
final class EffectiveTheme
{
    final boolean Dark;
    final String Style;
    final String Colour;
    final boolean ColourBlind;

    EffectiveTheme(final boolean dark, final String style, final String colour, final boolean colourBlind)
    {
        this.Dark = dark;
        this.Style = style;
        this.Colour = colour;
        this.ColourBlind = colourBlind;
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof EffectiveTheme that
                && Dark == that.Dark
                && ColourBlind == that.ColourBlind
                && Objects.equals(Style, that.Style)
                && Objects.equals(Colour, that.Colour);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(Dark, Style, Colour, ColourBlind);
    }

    @Override
    public String toString()
    {
        return (Dark ? "dark " : "light ") + Style + " / " + Colour + (ColourBlind ? " (colour-blind palette)" : "");
    }
}
