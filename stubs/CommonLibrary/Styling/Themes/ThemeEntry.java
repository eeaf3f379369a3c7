// Stand-in for the common library's ThemeEntry: one theme of the catalogue, by design, colour and brightness
package CommonLibrary.Styling.Themes;

/**
 * @param design the design's name, such as "Contour"
 * @param colour the colour's name, such as "Standard"
 * @param dark   whether the theme is a dark one
 */
public record ThemeEntry(String design, String colour, boolean dark) {
    public String getDesign() {
        return design;
    }

    public String getColour() {
        return colour;
    }

    public boolean isDark() {
        return dark;
    }

    /** The theme's name as ThemeNames reads it: "Dark" for a dark theme, design and colour, joined by spaces. */
    public String name() {
        return (dark ? "Dark " : "") + design + " " + colour;
    }
}
