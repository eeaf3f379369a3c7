// Stand-in for the toolkit's StyleKey: a typed key for one style value of a theme sheet
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public class StyleKey<T> extends ThemeKey<T> {
    StyleKey(String name, Class<T> type, T defaultValue) {
        super(name, type, defaultValue);
    }
}
