package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One theme as the appearance dialog offers it: light or dark, its style and colour as stored,
 * and their localized labels.
 */
final class ThemeChoice {
    private final boolean dark;
    private final String style;
    private final String styleLabel;
    private final String colour;
    private final String colourLabel;

    ThemeChoice(final boolean dark, final String style, final String styleLabel,
                final String colour, final String colourLabel) {
        this.dark = dark;
        this.style = Objects.requireNonNull(style, "style");
        this.styleLabel = Objects.requireNonNull(styleLabel, "styleLabel");
        this.colour = Objects.requireNonNull(colour, "colour");
        this.colourLabel = Objects.requireNonNull(colourLabel, "colourLabel");
    }

    boolean isDark() {
        return dark;
    }

    /** The style (design) as stored, such as "Contour". */
    String getStyle() {
        return style;
    }

    String getStyleLabel() {
        return styleLabel;
    }

    /** The colour as stored. */
    String getColour() {
        return colour;
    }

    String getColourLabel() {
        return colourLabel;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ThemeChoice that && dark == that.dark && style.equals(that.style)
                && colour.equals(that.colour);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dark, style, colour);
    }

    @Override
    public String toString() {
        return styleLabel + " " + colourLabel + (dark ? " (dark)" : "");
    }
}
