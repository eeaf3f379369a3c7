package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * The theme selection the main window shows: dark or light, the style and colour scheme by name,
 * and whether the colour-blind palette is on.
 */
record snapshot(boolean dark, String style, String colour, boolean colourBlind) {

    private static final snapshot DEFAULTS = new snapshot(false, "Contour", "Standard", false);

    snapshot {
        Objects.requireNonNull(style, "style");
        Objects.requireNonNull(colour, "colour");
    }

    /** The default selection: light, Contour, Standard, without the colour-blind palette. */
    static snapshot defaults() {
        return DEFAULTS;
    }

    /** The style's name, as {@link #style()} (the theme's primary choice). */
    String primaryColor() {
        return style;
    }

    /** The colour scheme's name, as {@link #colour()} (the theme's secondary choice). */
    String secondaryColor() {
        return colour;
    }

    /** Whether the colour-blind palette is on, as {@link #colourBlind()}. */
    boolean colorBlind() {
        return colourBlind;
    }
}
