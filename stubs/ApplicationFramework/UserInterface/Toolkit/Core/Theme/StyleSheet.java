// Stand-in for the toolkit's StyleSheet: a theme sheet under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import java.util.Map;

public class StyleSheet extends ThemeSheet {
    StyleSheet(Map<ThemeKey<?>, Object> values, double scale) {
        super(values, scale);
    }

    /** The sheet itself when it is a style sheet, else a style sheet of its values. */
    public static StyleSheet of(ThemeSheet sheet) {
        return sheet instanceof StyleSheet styleSheet ? styleSheet : new StyleSheet(sheet.data().values(), sheet.scale());
    }
}
