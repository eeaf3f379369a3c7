// Stand-in for the toolkit's VisualTheme: a theme sheet under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import java.util.Map;

public class VisualTheme extends StyleSheet {
    VisualTheme(Map<ThemeKey<?>, Object> values, double scale) {
        super(values, scale);
    }
}
