// Stand-in for the toolkit's ThemeSpecFactory: turns a theme schema into a theme sheet
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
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
        // Panels stand on the ground, muted surfaces on its shade: the scheme's panel colour is no
        // ground (the schemes given hold their outline colour there).
        put(values, c.background(), StyleKeys.BACKGROUND, StyleKeys.BACKGROUND_COLOR, ThemeKey.BACKGROUND, StyleKeys.background,
                ThemeKey.PANEL_BACKGROUND);
        values.put(StyleKeys.PANEL_BACKGROUND, c.background().argb());
        put(values, c.surface(), StyleKeys.SURFACE, StyleKeys.SURFACE_COLOR, StyleKeys.CARD_FILL, ThemeKeys.SURFACE_COLOR,
                ThemeKey.CARD_BACKGROUND);
        put(values, c.shade(), StyleKeys.SURFACE_MUTED);
        // An idle frame hands its content the idle border colour (a status pill's label is drawn in it on
        // the palette's shadow), so it is the text colour, readable in a light and a dark schema.
        put(values, c.text(), StyleKeys.TEXT, StyleKeys.TEXT_COLOR, StyleKeys.TEXT_PRIMARY, StyleKeys.FOREGROUND,
                ThemeKeys.TEXT_COLOR, ThemeKey.TEXT_COLOR, ThemeKey.FOREGROUND, ThemeToken.FOREGROUND, StyleKeys.BORDER_IDLE);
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
        // Disabled text half way from the surface to the text: greyed on a light and on a dark surface.
        values.put(StyleKeys.DISABLED_TEXT_COLOR, new ThemeAccent(ColorMath.mix(c.surface(), c.text(), 0.5f).argb()));
        // The palette in the schema's colours: a disabled frame (its shadow) is the surface nearly a
        // third toward the text, a selected one (its highlight) the selection half on the surface, so that
        // the text stays readable on both in a light and a dark schema.
        Color selected = ColorMath.mix(c.surface(), c.selection(), 0.5f);
        values.put(StyleKeys.PALETTE, new ThemePalette(c.highlight(),
                ThemeDefaults.colour(ColorMath.lighten(c.highlight(), 0.2f)),
                ThemeDefaults.colour(selected),
                ThemeDefaults.colour(ColorMath.mix(c.surface(), c.text(), 0.3f)),
                c.surface(), c.border(), c.text(), c.mutedText(),
                new Colour(ThemeDefaults.POSITIVE), new Colour(ThemeDefaults.WARNING), new Colour(ThemeDefaults.ALERT)));
        // The frame style's default is the light theme's (white, selection blue); a dark schema's framed
        // boxes stand on its surface, a highlighted one on the selection half on the surface.
        if (ColorMath.isDark(c.background())) {
            FrameStyle frames = new FrameStyle(c.surface(), selected, c.surface(), selected, c.border(), c.divider());
            values.put(ThemeKeys.FRAME_STYLE, frames);
            values.put(StyleKeys.FRAME_STYLE, frames);
        }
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
