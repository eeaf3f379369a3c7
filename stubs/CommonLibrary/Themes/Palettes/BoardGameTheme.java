// Stand-in for the common library's BoardGameTheme: a theme's style and colour-scheme names, brightness and main colours
package CommonLibrary.Themes.Palettes;

import java.awt.Color;

/**
 * {@code primaryColor} is the style's name (e.g. "Contour"), {@code secondaryColor} the colour scheme's
 * name (e.g. "Standard"), as a theme manager installs them; the paints are the scheme's accent and
 * background.
 */
public record BoardGameTheme(String name, boolean dark, String primaryColor, String secondaryColor,
        Color primaryPaint, Color secondaryPaint) implements CommonLibrary.Styling.Themes.Theme {
    public boolean isDark() {
        return dark;
    }

    @Override
    public String toString() {
        return name;
    }
}
