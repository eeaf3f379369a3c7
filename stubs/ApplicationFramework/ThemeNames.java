// Stand-in for the application framework's ThemeNames: reads a theme's saved name, "[Dark|Light] design colour"
package ApplicationFramework;

import CommonLibrary.Themes.Model.ThemeAttributes;

public final class ThemeNames {
    static final String DEFAULT_DESIGN = "Contour";
    static final String DEFAULT_COLOUR = "Standard";

    private ThemeNames() {
    }

    /**
     * Splits a name such as "Dark Relief Standard": an optional Dark or Light first, then the
     * design, then the colour (which may hold spaces). Missing parts are Contour and Standard.
     */
    public static ThemeAttributes parse(String name) {
        String rest = name == null ? "" : name.trim();
        boolean dark = false;
        String lower = rest.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("dark")) {
            dark = true;
            rest = rest.substring(4).trim();
        } else if (lower.startsWith("light")) {
            rest = rest.substring(5).trim();
        }
        String design = DEFAULT_DESIGN;
        String colour = DEFAULT_COLOUR;
        if (!rest.isEmpty()) {
            int space = rest.indexOf(' ');
            design = space < 0 ? rest : rest.substring(0, space);
            if (space >= 0 && !rest.substring(space + 1).isBlank()) {
                colour = rest.substring(space + 1).trim();
            }
        }
        return new ThemeAttributes(design, colour, dark);
    }
}
