// Stand-in for the toolkit's Theme: a named style sheet plus the painters registered for control styles
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.Map;
import java.util.Objects;

public final class Theme {
    private final String name;
    private final ThemeSheet sheet;
    private final Map<StyleValue<?>, Object> painters;

    Theme(String name, ThemeSheet sheet, Map<StyleValue<?>, Object> painters) {
        this.name = Objects.requireNonNull(name, "name");
        this.sheet = Objects.requireNonNull(sheet, "sheet");
        this.painters = Map.copyOf(painters);
    }

    /** A theme named {@code name} that takes its colours, fonts and sizes from {@code sheet}. */
    public static Theme create(String name, ThemeSheet sheet) {
        return new Theme(name, sheet, Map.of());
    }

    public String getName() {
        return name;
    }

    public ThemeSheet getSheet() {
        return sheet;
    }

    /** The sheet whose measures set how dense the layout is. */
    public ThemeSheet layoutDensity() {
        return sheet;
    }

    /** The sheet's value of {@code key}. */
    public <T> T get(ThemeKey<T> key) {
        return sheet.get(key);
    }

    /** The painter (skin, renderer) registered for a control style, or null for none. */
    public Object painterFor(StyleValue<?> style) {
        return painters.get(style);
    }

    Map<StyleValue<?>, Object> painters() {
        return painters;
    }

    /** Starts a theme named {@code name} on {@code sheet} that keeps this theme's painters. */
    public ThemeWrapper derive(String name, ThemeSheet sheet) {
        return new ThemeWrapper(new Theme(name, sheet, painters));
    }

    @Override
    public String toString() {
        return name;
    }
}
