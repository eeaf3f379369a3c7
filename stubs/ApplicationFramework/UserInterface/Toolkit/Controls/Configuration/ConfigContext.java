// Stand-in for the theme configuration's ConfigContext: the values a theme holds so far, for a transform to read
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.Objects;

public class ConfigContext {
    private final ThemeSheet sheet;

    public ConfigContext(ThemeSheet sheet) {
        this.sheet = Objects.requireNonNull(sheet, "sheet");
    }

    /** The value the theme holds for the key, or the key's default. */
    public <T> T get(StyleKey<T> key) {
        return sheet.get(key);
    }

    public <T> T resolve(StyleKey<T> key) {
        return get(key);
    }
}
