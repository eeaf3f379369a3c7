// Stand-in for the common library's ThemeAttributes: the parts a theme's name stands for
package CommonLibrary.Themes.Model;

public record ThemeAttributes(String style, String colour, boolean dark) {
    public String getStyle() {
        return style;
    }

    public String getColour() {
        return colour;
    }

    public boolean isDark() {
        return dark;
    }
}
