package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

import java.util.Objects;

/**
 * The two fill colours of the move chips that role colours must stay readable on (see
 * {@link ContrastColours}).
 *
 * @param primary   the chip's main fill
 * @param secondary the chip's second fill (its gradient end or alternate row)
 */
record ChipPalette(Colour primary, Colour secondary) {

    ChipPalette {
        Objects.requireNonNull(primary, "primary");
        Objects.requireNonNull(secondary, "secondary");
    }
}
