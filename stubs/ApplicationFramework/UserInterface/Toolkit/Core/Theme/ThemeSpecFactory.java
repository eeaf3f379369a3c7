// Stand-in for the toolkit's ThemeSpecFactory: turns a theme schema into a theme sheet
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderFont;

import java.util.HashMap;
import java.util.Map;

public final class ThemeSpecFactory {
    private ThemeSpecFactory() {
    }

    /** The schema's colours on the colour keys, its fonts on the font keys, its mode, at unit scale. */
    public static ThemeSheet create(ThemeSchema schema) {
        ColourScheme c = schema.colours();
        Map<ThemeKey<?>, Object> values = new HashMap<>();
        put(values, c.background(), StyleKeys.BACKGROUND, StyleKeys.BACKGROUND_COLOR, ThemeKey.BACKGROUND, StyleKeys.background);
        put(values, c.surface(), StyleKeys.SURFACE, StyleKeys.SURFACE_COLOR, StyleKeys.CARD_FILL, ThemeKeys.SURFACE_COLOR,
                ThemeKey.CARD_BACKGROUND);
        put(values, c.panel(), ThemeKey.PANEL_BACKGROUND, StyleKeys.SURFACE_MUTED);
        put(values, c.text(), StyleKeys.TEXT, StyleKeys.TEXT_COLOR, StyleKeys.TEXT_PRIMARY, StyleKeys.FOREGROUND,
                ThemeKeys.TEXT_COLOR, ThemeKey.TEXT_COLOR, ThemeKey.FOREGROUND, ThemeToken.FOREGROUND);
        put(values, c.secondaryText(), StyleKeys.SECONDARY_TEXT_COLOR, StyleKeys.TEXT_SECONDARY,
                StyleKeys.SECONDARY_FOREGROUND, ThemeKey.SECONDARY_TEXT);
        put(values, c.mutedText(), StyleKeys.MUTED_TEXT_COLOR, StyleKeys.TEXT_MUTED, StyleKeys.MUTED_FOREGROUND,
                ThemeKeys.MUTED_COLOR, ThemeToken.MUTED_FOREGROUND, StyleKeys.mutedText);
        put(values, c.border(), StyleKeys.BORDER_COLOR, StyleKeys.CARD_BORDER, ThemeKeys.BORDER_COLOR, ThemeKey.CARD_BORDER,
                ThemeKeys.OUTLINE_COLOR, StyleKeys.OUTLINE_COLOR);
        put(values, c.divider(), StyleKeys.DIVIDER, StyleKeys.SEPARATOR, StyleKeys.GRID_COLOR);
        put(values, c.selection(), StyleKeys.SELECTED_FILL_COLOR);
        put(values, c.highlight(), StyleKeys.HIGHLIGHT_COLOR, StyleKeys.HIGHLIGHT_FILL);
        put(values, c.accent(), StyleKeys.ACCENT_COLOR, StyleKeys.FRAME_COLOR, ThemeKey.ACCENT, ThemeKey.ACCENT_COLOR,
                ThemeKeys.ACCENT_COLOR, ThemeToken.ACCENT);
        values.put(StyleKeys.ACCENT, new ThemeAccent(c.accent().argb()));
        values.put(StyleKeys.MODE, schema.mode());
        FontSpec font = schema.font();
        values.put(StyleKeys.FONT, new RenderFont(font.family(), font.size(), FontStyle.PLAIN));
        return new ThemeSheet(values, 1.0);
    }

    /** The colour on each key, as the most specific colour type, so that every key type takes it. */
    private static void put(Map<ThemeKey<?>, Object> values, Color colour, ThemeKey<?>... keys) {
        for (ThemeKey<?> key : keys) {
            values.put(key, new ThemeAccent(colour.argb()));
        }
    }
}
