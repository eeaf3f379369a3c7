// Stand-in for the application framework's ThemeParser: reads a theme's saved name into a catalogue entry
package ApplicationFramework;

import CommonLibrary.Styling.Themes.ThemeEntry;
import CommonLibrary.Themes.Model.ThemeAttributes;

public final class ThemeParser {
    private ThemeParser() {
    }

    /** Reads a name in the form {@link ThemeNames#parse} reads. */
    public static ThemeEntry parse(String name) {
        ThemeAttributes attributes = ThemeNames.parse(name);
        return new ThemeEntry(attributes.getStyle(), attributes.getColour(), attributes.isDark());
    }
}
