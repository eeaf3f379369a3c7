// Stand-in for the toolkit's ThemeSpecData: the editable values of a theme sheet
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import java.util.Map;

public final class ThemeSpecData {
    private final Map<ThemeKey<?>, Object> values;
    private final double scale;

    ThemeSpecData(Map<ThemeKey<?>, Object> values, double scale) {
        this.values = values;
        this.scale = scale;
    }

    public <T> void put(ThemeKey<T> key, T value) {
        values.put(key, value);
    }

    Map<ThemeKey<?>, Object> values() {
        return values;
    }

    public ThemeSheet toSheet() {
        return new ThemeSheet(values, scale);
    }

    /** A sheet of these values whose sizes given at unit scale are multiplied by {@code scale}. */
    public ThemeSheet toSheet(double scale) {
        return new ThemeSheet(values, scale);
    }
}
