// Stand-in for the toolkit's ThemeKey: a typed key for one value (colour, font, size...) of a theme sheet
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderFont;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;

public class ThemeKey<T> {
    public static final ThemeKey<ThemeAccent> ACCENT = ThemeDefaults.color("accent", ThemeDefaults.ACCENT);
    public static final ThemeKey<ThemeAccent> ACCENT_COLOR = ThemeDefaults.color("accentColor", ThemeDefaults.ACCENT);
    public static final ThemeKey<ThemeAccent> SECONDARY_ACCENT_COLOR = ThemeDefaults.color("secondaryAccentColor", ThemeDefaults.SECONDARY_ACCENT);
    public static final ThemeKey<ThemeAccent> POSITIVE_ACCENT = ThemeDefaults.color("positiveAccent", ThemeDefaults.POSITIVE);
    public static final ThemeKey<Paint> BACKGROUND = ThemeDefaults.paint("background", ThemeDefaults.BACKGROUND);
    public static final ThemeKey<ThemeAccent> PANEL_BACKGROUND = ThemeDefaults.color("panelBackground", ThemeDefaults.PANEL);
    public static final ThemeKey<ThemeAccent> CARD_BACKGROUND = ThemeDefaults.color("cardBackground", ThemeDefaults.SURFACE);
    public static final ThemeKey<ThemeAccent> CARD_BORDER = ThemeDefaults.color("cardBorder", ThemeDefaults.BORDER);
    public static final ThemeKey<Paint> HIGHLIGHTED_BACKGROUND = ThemeDefaults.paint("highlightedBackground", ThemeDefaults.SELECTION);
    public static final ThemeKey<Paint> HIGHLIGHTED_BORDER = ThemeDefaults.paint("highlightedBorder", ThemeDefaults.ACCENT);
    public static final ThemeKey<Paint> BORDER = ThemeDefaults.paint("border", ThemeDefaults.BORDER);
    public static final ThemeKey<ThemeAccent> FOREGROUND = ThemeDefaults.color("foreground", ThemeDefaults.TEXT);
    public static final ThemeKey<ThemeAccent> FOREGROUND_COLOR = ThemeDefaults.color("foregroundColor", ThemeDefaults.TEXT);
    public static final ThemeKey<ThemeAccent> TEXT_COLOR = ThemeDefaults.color("textColor", ThemeDefaults.TEXT);
    public static final ThemeKey<ThemeAccent> SECONDARY_TEXT = ThemeDefaults.color("secondaryText", ThemeDefaults.SECONDARY_TEXT);
    public static final ThemeKey<ThemeAccent> INACTIVE_SELECTION_FOREGROUND = ThemeDefaults.color("inactiveSelectionForeground", ThemeDefaults.TEXT);
    public static final ThemeKey<Integer> CLASSIC_FRAME_COLOR = ThemeDefaults.integer("classicFrameColor", ThemeDefaults.BORDER);
    public static final ThemeKey<Integer> CORNER_ARC = ThemeDefaults.integer("cornerArc", 8);
    public static final ThemeKey<Integer> CORNER_RADIUS = ThemeDefaults.integer("cornerRadius", 6);
    public static final ThemeKey<Integer> PADDING = ThemeDefaults.integer("padding", 8);
    public static final ThemeKey<Integer> LINE_WIDTH = ThemeDefaults.integer("lineWidth", 1);
    public static final ThemeKey<RenderFont> LABEL_FONT = ThemeDefaults.font("labelFont", 12, false);
    public static final ThemeKey<RenderFont> MONOGRAM_FONT = ThemeDefaults.font("monogramFont", 14, true);
    public static final ThemeKey<ControlTones> CONTROL_TONES = new ThemeKey<>("controlTones", ControlTones.class,
            new ControlTones(new ThemeAccent(ThemeDefaults.SURFACE),
            new ThemeAccent(ThemeDefaults.SELECTION), new ThemeAccent(ThemeDefaults.ACCENT), new ThemeAccent(ThemeDefaults.BORDER)));

    private final String name;
    private final Class<T> type;
    private final T defaultValue;

    /** A key with no default: a sheet answers null until a value is put for it. */
    public ThemeKey(String name, Class<T> type) {
        this(name, type, null);
    }

    ThemeKey(String name, Class<T> type, T defaultValue) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public String name() {
        return name;
    }

    public Class<T> type() {
        return type;
    }

    /** The value a sheet answers when nothing was put for this key. */
    public T defaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
