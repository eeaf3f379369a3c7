// Stand-in for the toolkit's StyleSheet: a theme sheet under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import java.util.Map;

public class StyleSheet extends ThemeSheet {
    StyleSheet(Map<ThemeKey<?>, Object> values, double scale) {
        super(values, scale);
    }
}
