// Stand-in for the theme configuration's ThemeCatalogue: named style entries (values or transforms) a theme is built from
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @param entries each style key with its value or its {@link ConfigTransform}; a key may also be a
 *     plain name (from a theme file)
 */
public record ThemeCatalogue(String name, Map<Object, Object> entries) {
    public ThemeCatalogue {
        entries = new LinkedHashMap<>(entries);
    }

    public static ThemeCatalogueBuilder builder(String name, Map<String, StyleValue<?>> store) {
        return new ThemeCatalogueBuilder(name, store);
    }

    /** This catalogue. */
    public ThemeCatalogue catalogue() {
        return this;
    }
}
