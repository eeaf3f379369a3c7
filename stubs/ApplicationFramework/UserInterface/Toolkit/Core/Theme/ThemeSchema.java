// Stand-in for the toolkit's ThemeSchema: what a theme is made from (colours, metrics, spacing, mode, font)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

public record ThemeSchema(ColourScheme colours, ThemeMetricsSpec metrics, SpacingSpec spacing, ThemeMode mode,
        FontSpec font, boolean colourBlind) {
    public ThemeSchema(ColourScheme colours, ThemeMetricsSpec metrics, SpacingSpec spacing, ThemeMode mode, FontSpec font) {
        this(colours, metrics, spacing, mode, font, false);
    }

    /** This schema, with or without the colour-blind palette. */
    public ThemeSchema forMode(boolean colourBlind) {
        return new ThemeSchema(colours, metrics, spacing, mode, font, colourBlind);
    }

    /** How the theme looks: dark or light, and its accent colour. */
    public record Appearance(boolean dark, Colour accent) {
        public boolean isDark() {
            return dark;
        }
    }

    /** Dark where the background is dark. */
    public Appearance appearance() {
        return new Appearance(ColorMath.isDark(colours.background()), colours.accent());
    }

    /** Whether the theme's colours follow its accent (every mode but the outlined, flat one). */
    public boolean useAccent() {
        return mode != ThemeMode.CONTOUR;
    }
}
