// Stand-in for the toolkit's ThemeSheet: answers a theme's colours, fonts and sizes by key, with defaults
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LabelRender;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderFont;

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

    /**
     * The value put for the key, else the key's default. A colour put as another of the colour
     * types (a catalogue's Colour) is answered as the theme colour the key holds. A colour, text
     * style or label render nothing was put for, whose default (ink) is the default theme's text,
     * disabled text, surface or ground, takes this sheet's colour of that part where the sheet has
     * one: a dark sheet's highlighted or selected text is light as its text is.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(ThemeKey<T> key) {
        Object value = values.get(key);
        Object fallback = key.defaultValue();
        int ink = fallback instanceof ThemeAccent colour ? colour.argb() : fallback instanceof RenderFont font ? font.argb()
                : fallback instanceof LabelRender look ? look.color().argb() : 0;
        if (value == null && Parts.OF.containsKey(ink) && values.get(Parts.OF.get(ink)) instanceof ThemeAccent own) {
            Object part = fallback instanceof RenderFont font
                    ? new RenderFont(font.family(), font.size(), font.style(), own.argb())
                    : fallback instanceof LabelRender look ? new LabelRender(look.font(), own, look.ellipsis()) : own;
            value = key.type().isInstance(part) ? part : null;
        }
        if (key.type() == ThemeAccent.class && value instanceof Color colour && !(value instanceof ThemeAccent)) {
            return (T) new ThemeAccent(colour.argb());
        }
        return value != null ? (T) value : key.defaultValue();
    }

    /** The keys of the parts a default colour stands for, by that colour. */
    private static final class Parts {
        static final Map<Integer, ThemeKey<?>> OF = Map.of(
                ThemeDefaults.TEXT, StyleKeys.TEXT_COLOR,
                ThemeDefaults.DISABLED_TEXT, StyleKeys.DISABLED_TEXT_COLOR,
                ThemeDefaults.SECONDARY_TEXT, StyleKeys.SECONDARY_TEXT_COLOR,
                ThemeDefaults.MUTED_TEXT, StyleKeys.MUTED_TEXT_COLOR,
                ThemeDefaults.SURFACE, StyleKeys.SURFACE,
                ThemeDefaults.BACKGROUND, StyleKeys.BACKGROUND_COLOR);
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
