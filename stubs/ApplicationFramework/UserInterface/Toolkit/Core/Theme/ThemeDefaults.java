// Stand-in for the toolkit theme's built-in defaults: the light theme's colours, fonts and sizes, and the key factories
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderFont;

final class ThemeDefaults {
    static final String FAMILY = "Dialog";

    static final int BACKGROUND = 0xFFF3F4F6;
    static final int PANEL = 0xFFEDEFF2;
    static final int SURFACE = 0xFFFFFFFF;
    static final int SURFACE_MUTED = 0xFFF1F3F4;
    static final int TEXT = 0xFF202124;
    static final int SECONDARY_TEXT = 0xFF5F6368;
    static final int MUTED_TEXT = 0xFF80868B;
    static final int DISABLED_TEXT = 0xFFB0B4B8;
    static final int ON_ACCENT = 0xFFFFFFFF;
    static final int ACCENT = 0xFF1A73E8;
    static final int SECONDARY_ACCENT = 0xFF7B61FF;
    static final int BORDER = 0xFFD0D4D9;
    static final int DIVIDER = 0xFFE2E5E9;
    static final int SELECTION = 0xFFD2E3FC;
    static final int HIGHLIGHT = 0xFFFFE082;
    static final int POSITIVE = 0xFF1E8E3E;
    static final int WARNING = 0xFFF29900;
    static final int ALERT = 0xFFD93025;
    static final int LINK = 0xFF1558D6;
    static final int GRID = 0xFFE0E0E0;

    private ThemeDefaults() {
    }

    /** A theme colour; it is made a ThemeAccent so that it can be read as any of the colour types. */
    static StyleKey<ThemeAccent> color(String name, int argb) {
        return new StyleKey<>(name, ThemeAccent.class, new ThemeAccent(argb));
    }

    static StyleKey<Paint> paint(String name, int argb) {
        return new StyleKey<>(name, Paint.class, new ThemeAccent(argb));
    }

    static StyleKey<Integer> integer(String name, int value) {
        return new StyleKey<>(name, Integer.class, value);
    }

    /** A theme font; it is made a RenderFont so that it can be read as any of the font types. */
    static StyleKey<RenderFont> font(String name, double size, boolean bold) {
        return new StyleKey<>(name, RenderFont.class, font(size, bold));
    }

    /** A text style: the theme font of that size and weight, drawn in the ARGB colour {@code ink}. */
    static StyleKey<RenderFont> text(String name, double size, boolean bold, int ink) {
        return new StyleKey<>(name, RenderFont.class,
                new RenderFont(FAMILY, size, bold ? FontStyle.BOLD : FontStyle.PLAIN, ink));
    }

    static RenderFont font(double size, boolean bold) {
        return new RenderFont(FAMILY, size, bold ? FontStyle.BOLD : FontStyle.PLAIN);
    }

    /** The default palette: surface, text and outline colours and the shades derived from the accent. */
    static ThemePalette palette() {
        Colour accent = new Colour(ACCENT);
        return new ThemePalette(accent, colour(ColorMath.lighten(accent, 0.2f)), new Colour(SELECTION),
                new Colour(DISABLED_TEXT), new Colour(SURFACE), new Colour(BORDER), new Colour(TEXT),
                new Colour(MUTED_TEXT), new Colour(POSITIVE), new Colour(WARNING), new Colour(ALERT));
    }

    static Colour colour(Color color) {
        return new Colour(color.argb());
    }

    static <T> StyleKey<T> of(String name, Class<T> type, T value) {
        return new StyleKey<>(name, type, value);
    }
}
