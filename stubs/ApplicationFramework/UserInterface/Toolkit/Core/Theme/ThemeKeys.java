// Stand-in for the toolkit's ThemeKeys: more keys of a theme sheet, each with the light theme's default
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderFont;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;

import static ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeDefaults.color;
import static ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeDefaults.font;
import static ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeDefaults.integer;
import static ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeDefaults.of;

public final class ThemeKeys {
    public static final ThemeKey<ThemeAccent> ACCENT_COLOR = color("ThemeKeys.ACCENT_COLOR", ThemeDefaults.ACCENT);
    public static final ThemeKey<ThemeAccent> BORDER_COLOR = color("ThemeKeys.BORDER_COLOR", ThemeDefaults.BORDER);
    public static final ThemeKey<ThemeAccent> CELL_FILL_COLOR = color("ThemeKeys.CELL_FILL_COLOR", ThemeDefaults.SURFACE);
    public static final ThemeKey<ThemeAccent> CELL_TEXT_COLOR = color("ThemeKeys.CELL_TEXT_COLOR", ThemeDefaults.TEXT);
    public static final ThemeKey<ThemeAccent> DANGER_COLOR = color("ThemeKeys.DANGER_COLOR", ThemeDefaults.ALERT);
    public static final ThemeKey<ThemeAccent> MUTED_COLOR = color("ThemeKeys.MUTED_COLOR", ThemeDefaults.MUTED_TEXT);
    public static final ThemeKey<ThemeAccent> OUTLINE_COLOR = color("ThemeKeys.OUTLINE_COLOR", ThemeDefaults.BORDER);
    public static final ThemeKey<ThemeAccent> SECONDARY_COLOR = color("ThemeKeys.SECONDARY_COLOR", ThemeDefaults.SECONDARY_TEXT);
    public static final ThemeKey<ThemeAccent> SURFACE_COLOR = color("ThemeKeys.SURFACE_COLOR", ThemeDefaults.SURFACE);
    public static final ThemeKey<ThemeAccent> TEXT_COLOR = color("ThemeKeys.TEXT_COLOR", ThemeDefaults.TEXT);
    public static final ThemeKey<Paint> TABLE_FOREGROUND = ThemeDefaults.paint("ThemeKeys.TABLE_FOREGROUND", ThemeDefaults.TEXT);
    public static final ThemeKey<Integer> ACCENT_WIDTH = integer("ThemeKeys.ACCENT_WIDTH", 3);
    public static final ThemeKey<Integer> CONTENT_GAP = integer("ThemeKeys.CONTENT_GAP", 8);
    public static final ThemeKey<Integer> CONTENT_INSET = integer("ThemeKeys.CONTENT_INSET", 12);
    public static final ThemeKey<Integer> CORNER_RADIUS = integer("ThemeKeys.CORNER_RADIUS", 6);
    public static final ThemeKey<Integer> DEFAULT_PADDING = integer("ThemeKeys.DEFAULT_PADDING", 8);
    public static final ThemeKey<Integer> GUTTER = integer("ThemeKeys.GUTTER", 12);
    public static final ThemeKey<Integer> LINE_GAP = integer("ThemeKeys.LINE_GAP", 2);
    public static final ThemeKey<Integer> PADDING = integer("ThemeKeys.PADDING", 8);
    public static final ThemeKey<Integer> SPACING = integer("ThemeKeys.SPACING", 8);
    public static final ThemeKey<Integer> STROKE_WIDTH = integer("ThemeKeys.STROKE_WIDTH", 1);
    public static final ThemeKey<Integer> TABLE_FONT_HEIGHT = integer("ThemeKeys.TABLE_FONT_HEIGHT", 16);
    public static final ThemeKey<RenderFont> FONT = font("ThemeKeys.FONT", 12, false);
    public static final ThemeKey<RenderFont> PRIMARY_FONT = font("ThemeKeys.PRIMARY_FONT", 13, true);
    public static final ThemeKey<RenderFont> SECONDARY_FONT = font("ThemeKeys.SECONDARY_FONT", 11, false);
    public static final ThemeKey<BackgroundStyle> CELL_BACKGROUND = of("ThemeKeys.CELL_BACKGROUND", BackgroundStyle.class,
            new BackgroundStyle(new ThemeAccent(ThemeDefaults.SURFACE_MUTED)));
    public static final ThemeKey<StrokeStyle> CELL_STROKE = of("ThemeKeys.CELL_STROKE", StrokeStyle.class,
            new StrokeStyle(new ThemeAccent(ThemeDefaults.BORDER), 1));
    public static final ThemeKey<ChartPalette> CHART_PALETTE = of("ThemeKeys.CHART_PALETTE", ChartPalette.class,
            new ChartPalette(new ThemeAccent(ThemeDefaults.ACCENT), new ThemeAccent(ThemeDefaults.SECONDARY_ACCENT),
                    new ThemeAccent(ThemeDefaults.WARNING)));
    public static final ThemeKey<FocusRing> FOCUS_RING = of("ThemeKeys.FOCUS_RING", FocusRing.class,
            new FocusRing(new ThemeAccent(ThemeDefaults.ACCENT), 2));
    public static final ThemeKey<FrameStyle> FRAME_STYLE = of("ThemeKeys.FRAME_STYLE", FrameStyle.class,
            new FrameStyle(new ThemeAccent(ThemeDefaults.SURFACE), new ThemeAccent(ThemeDefaults.SELECTION),
                    new ThemeAccent(ThemeDefaults.SURFACE), new ThemeAccent(ThemeDefaults.SELECTION),
                    new ThemeAccent(ThemeDefaults.BORDER), new ThemeAccent(ThemeDefaults.GRID)));

    private ThemeKeys() {
    }
}
