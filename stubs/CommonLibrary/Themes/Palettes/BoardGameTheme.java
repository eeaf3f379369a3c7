// Stand-in for the common library's BoardGameTheme: a theme's main colours and brightness
package CommonLibrary.Themes.Palettes;

import java.awt.Color;

public record BoardGameTheme(String name, boolean dark, Color primaryColor, Color secondaryColor) {
    public boolean isDark() {
        return dark;
    }
}
