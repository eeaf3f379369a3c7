// Stand-in for the toolkit's ThemeSheet: answers a theme's colours, fonts and sizes by key, with defaults
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ThemeSheet {
    private final Map<ThemeKey<?>, Object> values;
    private final double scale;

    /** The default (light) theme at unit scale. */
    public ThemeSheet() {
        this(Map.of(), 1.0);
    }

    ThemeSheet(Map<ThemeKey<?>, Object> values, double scale) {
        this.values = Map.copyOf(values);
        this.scale = scale;
    }

    /** Whether a value was put for the key (defaults do not count). */
    public boolean has(ThemeKey<?> key) {
        return values.containsKey(key);
    }

    /** The value put for the key, else the key's default. */
    @SuppressWarnings("unchecked")
    public <T> T get(ThemeKey<T> key) {
        Object value = values.get(key);
        return value != null ? (T) value : key.defaultValue();
    }

    public <T> T resolve(ThemeKey<T> key) {
        return get(key);
    }

    /** {@link #get(ThemeKey)}, under the name the row skins use. */
    public <T> T a(ThemeKey<T> key) {
        return get(key);
    }

    /** The value for the key; fails where the sheet has none. */
    public <T> T require(ThemeKey<T> key) {
        return Objects.requireNonNull(get(key), () -> "theme has no value for " + key);
    }

    /** The theme's main colours (the PALETTE value). */
    public ThemePalette palette() {
        return get(StyleKeys.PALETTE);
    }

    /** A mutable copy of this sheet's values, to be changed and turned back into a sheet. */
    public ThemeSpecData data() {
        return new ThemeSpecData(new HashMap<>(values), scale);
    }

    /** The factor by which sizes given at unit scale are multiplied. */
    public double scale() {
        return scale;
    }
}
