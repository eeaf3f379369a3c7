// Stand-in for the application framework's ThemeRegistry: a theme's main colours and brightness, by its saved name
package ApplicationFramework;

import CommonLibrary.Themes.Model.ThemeAttributes;
import CommonLibrary.Themes.Palettes.BoardGameTheme;

import java.awt.Color;
import java.util.Locale;
import java.util.Map;

public final class ThemeRegistry {
    /** The accent of each colour variant; others take the standard one. */
    private static final Map<String, Integer> ACCENTS = Map.of(
            "standard", 0x3874D8, "green", 0x2E8B57, "red", 0xC0392B, "purple", 0x8E44AD,
            "orange", 0xD35400, "teal", 0x16A085, "grey", 0x7F8C8D, "gray", 0x7F8C8D);

    private ThemeRegistry() {
    }

    /** The theme the name stands for, read as {@link ThemeNames#parse} reads it. */
    public static BoardGameTheme lookup(String name) {
        ThemeAttributes attributes = ThemeNames.parse(name);
        int accent = ACCENTS.getOrDefault(attributes.getColour().toLowerCase(Locale.ROOT), 0x3874D8);
        Color primary = new Color(accent);
        Color secondary = attributes.isDark() ? new Color(0x2B2B2B) : new Color(0xF3F5F8);
        return new BoardGameTheme(attributes.getStyle() + " " + attributes.getColour(), attributes.isDark(),
                attributes.getStyle(), attributes.getColour(), primary, secondary);
    }
}
