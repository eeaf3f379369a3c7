// Stand-in for the toolkit's ThemeValues: a theme sheet under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import java.util.Map;

public class ThemeValues extends VisualTheme {
    ThemeValues(Map<ThemeKey<?>, Object> values, double scale) {
        super(values, scale);
    }
}
