// Stand-in for the theme configuration's ThemeCatalogueBuilder: collects a catalogue's style entries
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CommonControlKeys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ThemeCatalogueBuilder {
    private final String name;
    private final Map<String, StyleValue<?>> store;
    private final Map<Object, Object> entries = new LinkedHashMap<>();

    ThemeCatalogueBuilder(String name, Map<String, StyleValue<?>> store) {
        this.name = name;
        this.store = store;
    }

    /** The entries that hold for every control. */
    public ThemeStyleBuilder styles() {
        return new ThemeStyleBuilder(entries);
    }

    /** The entries that hold for the controls of the keys; they go with the others here. */
    public ThemeStyleBuilder withKeys(CommonControlKeys keys) {
        return new ThemeStyleBuilder(entries);
    }

    public ThemeCatalogue build() {
        return new ThemeCatalogue(name, entries);
    }
}
