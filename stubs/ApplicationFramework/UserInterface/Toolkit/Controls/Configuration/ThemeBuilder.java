// Stand-in for the theme configuration's ThemeBuilder: builds a theme from a base look and catalogues of style entries
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSpecData;

import java.util.List;
import java.util.Map;

public final class ThemeBuilder {
    private ThemeBuilder() {
    }

    /**
     * Starts from the base look's values and applies the catalogues in order: a value replaces the
     * key's value, a {@link ConfigTransform} computes it from the value so far.
     *
     * @param schema the schema (or schema layers) the theme follows
     * @param store the build's named style values
     * @param scale the interface scale in percent: the theme's sizes are scaled by it
     */
    public static BuiltTheme build(String name, Object schema, List<ThemeCatalogue> catalogues, Theme base,
            Map<String, StyleValue<?>> store, int scale) {
        ThemeSheet sheet = base.getSheet();
        for (ThemeCatalogue catalogue : catalogues) {
            ThemeSpecData data = sheet.data();
            for (Map.Entry<Object, Object> entry : catalogue.entries().entrySet()) {
                if (entry.getKey() instanceof ThemeKey<?> key) {
                    put(data, key, entry.getValue(), sheet);
                }
            }
            sheet = data.toSheet();
        }
        return new BuiltTheme(Theme.create(name, sheet.data().toSheet(scale / 100.0)));
    }

    /** As {@link #build(String, Object, List, Theme, Map, int)}; the native context is the platform's. */
    public static BuiltTheme build(String name, Object schema, List<ThemeCatalogue> catalogues, Theme base,
            Map<String, StyleValue<?>> store, int scale, Object context) {
        return build(name, schema, catalogues, base, store, scale);
    }

    @SuppressWarnings("unchecked")
    private static <T> void put(ThemeSpecData data, ThemeKey<T> key, Object value, ThemeSheet sofar) {
        Object resolved = value;
        if (value instanceof ConfigTransform<?> transform) {
            resolved = ((ConfigTransform<T>) transform).apply(sofar.get(key), new ConfigContext(sofar));
        }
        data.put(key, (T) resolved);
    }
}
