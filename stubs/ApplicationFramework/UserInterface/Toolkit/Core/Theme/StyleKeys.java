// Stand-in for the toolkit's StyleKeys: the style keys of a theme sheet, each with the light theme's default
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Brush;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontWidth;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Icon;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LabelRender;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LabelStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderFont;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;

public final class StyleKeys {
    public static final StyleKey<ThemeAccent> ACCENT =
            ThemeDefaults.of("ACCENT", ThemeAccent.class, new ThemeAccent(ThemeDefaults.ACCENT));
    public static final StyleKey<StrokeStyle> ACCENT_BRUSH =
            ThemeDefaults.of("ACCENT_BRUSH", StrokeStyle.class, new StrokeStyle(new ThemeAccent(ThemeDefaults.ACCENT), 2));
    public static final StyleKey<ThemeAccent> ACCENT_COLOR =
            ThemeDefaults.color("ACCENT_COLOR", ThemeDefaults.ACCENT);
    public static final StyleKey<RenderFont> ACCENT_FONT =
            ThemeDefaults.font("ACCENT_FONT", 13,true);
    public static final StyleKey<Integer> ACCENT_RADIUS =
            ThemeDefaults.integer("ACCENT_RADIUS", 6);
    public static final StyleKey<ColorRamp> ACCENT_RAMP =
            ThemeDefaults.of("ACCENT_RAMP", ColorRamp.class, new ColorRamp(new ThemeAccent(ThemeDefaults.ACCENT), new ThemeAccent(ThemeDefaults.SELECTION), ColorMath.darken(new ThemeAccent(ThemeDefaults.ACCENT), 0.25f)));
    public static final StyleKey<ThemeAccent> ACTIVE_LINK_COLOR =
            ThemeDefaults.color("ACTIVE_LINK_COLOR", ThemeDefaults.LINK);
    public static final StyleKey<ThemeAccent> ACTIVE_PRIMARY =
            ThemeDefaults.color("ACTIVE_PRIMARY", ThemeDefaults.ACCENT);
    public static final StyleKey<ThemeAccent> ACTIVE_SECONDARY =
            ThemeDefaults.color("ACTIVE_SECONDARY", ThemeDefaults.ACCENT);
    public static final StyleKey<Icon> ADJOURNED_ICON =
            ThemeDefaults.of("ADJOURNED_ICON", Icon.class, new Icon("\u23F8", new ThemeAccent(ThemeDefaults.ACCENT)));
    public static final StyleKey<Icon> ADJOURNED_SECONDARY_ICON =
            ThemeDefaults.of("ADJOURNED_SECONDARY_ICON", Icon.class, new Icon("\u23F8", new ThemeAccent(ThemeDefaults.MUTED_TEXT)));
    public static final StyleKey<Color> ALERT =
            ThemeDefaults.of("ALERT", Color.class, new ThemeAccent(ThemeDefaults.ALERT));
    public static final StyleKey<ThemeAccent> ALTERNATE_BACKGROUND =
            ThemeDefaults.color("ALTERNATE_BACKGROUND", ThemeDefaults.BACKGROUND);
    public static final StyleKey<ThemeAccent> AVATAR_COLOR =
            ThemeDefaults.color("AVATAR_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<ThemeAccent> BACKGROUND =
            ThemeDefaults.color("BACKGROUND", ThemeDefaults.BACKGROUND);
    public static final StyleKey<ThemeAccent> BACKGROUND_COLOR =
            ThemeDefaults.color("BACKGROUND_COLOR", ThemeDefaults.BACKGROUND);
    public static final StyleKey<ControlPalette> BADGE =
            ThemeDefaults.of("BADGE", ControlPalette.class, new ControlPalette(new ThemeAccent(ThemeDefaults.SURFACE), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<RenderFont> BADGE_FONT =
            ThemeDefaults.font("BADGE_FONT", 10,false);
    public static final StyleKey<Integer> BAND_GAP =
            ThemeDefaults.integer("BAND_GAP", 4);
    public static final StyleKey<ThemeAccent> BASE_COLOR =
            ThemeDefaults.color("BASE_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> BASE_FONT =
            ThemeDefaults.font("BASE_FONT", 12,false);
    public static final StyleKey<RenderFont> BOARD_LABEL_FONT =
            ThemeDefaults.font("BOARD_LABEL_FONT", 13,true);
    public static final StyleKey<Integer> BODY_BACKGROUND =
            ThemeDefaults.integer("BODY_BACKGROUND", ThemeDefaults.PANEL);
    public static final StyleKey<RenderFont> BODY_FONT =
            ThemeDefaults.font("BODY_FONT", 13,false);
    public static final StyleKey<ThemeAccent> BORDER =
            ThemeDefaults.color("BORDER", ThemeDefaults.BORDER);
    public static final StyleKey<ThemeAccent> BORDER_ACTIVE =
            ThemeDefaults.color("BORDER_ACTIVE", ThemeDefaults.ACCENT);
    public static final StyleKey<ThemeAccent> BORDER_COLOR =
            ThemeDefaults.color("BORDER_COLOR", ThemeDefaults.BORDER);
    public static final StyleKey<ThemeAccent> BORDER_IDLE =
            ThemeDefaults.color("BORDER_IDLE", ThemeDefaults.BORDER);
    public static final StyleKey<Integer> BORDER_WIDTH =
            ThemeDefaults.integer("BORDER_WIDTH", 1);
    public static final StyleKey<Integer> BUTTON_SPACING =
            ThemeDefaults.integer("BUTTON_SPACING", 6);
    public static final StyleKey<LabelStyle> BUTTON_STYLE =
            ThemeDefaults.of("BUTTON_STYLE", LabelStyle.class, new LabelStyle(ThemeDefaults.font(12,false), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<LabelStyle> CAPTION =
            ThemeDefaults.of("CAPTION", LabelStyle.class, new LabelStyle(ThemeDefaults.font(11,false), new ThemeAccent(ThemeDefaults.SECONDARY_TEXT)));
    public static final StyleKey<RenderFont> CAPTION_FONT =
            ThemeDefaults.font("CAPTION_FONT", 11,false);
    public static final StyleKey<LabelRender> CAPTION_RENDER =
            ThemeDefaults.of("CAPTION_RENDER", LabelRender.class, new LabelRender(ThemeDefaults.font(11,false), new ThemeAccent(ThemeDefaults.SECONDARY_TEXT), true));
    public static final StyleKey<LabelStyle> CAPTION_STYLE =
            ThemeDefaults.of("CAPTION_STYLE", LabelStyle.class, new LabelStyle(ThemeDefaults.font(11,false), new ThemeAccent(ThemeDefaults.SECONDARY_TEXT)));
    public static final StyleKey<ThemeAccent> CARD_BORDER =
            ThemeDefaults.color("CARD_BORDER", ThemeDefaults.BORDER);
    public static final StyleKey<ThemeAccent> CARD_FILL =
            ThemeDefaults.color("CARD_FILL", ThemeDefaults.SURFACE);
    public static final StyleKey<Integer> CARD_LINE_GAP =
            ThemeDefaults.integer("CARD_LINE_GAP", 2);
    public static final StyleKey<Integer> CARD_PADDING =
            ThemeDefaults.integer("CARD_PADDING", 8);
    public static final StyleKey<ThemeAccent> CARD_TEXT_COLOR =
            ThemeDefaults.color("CARD_TEXT_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<Integer> CELL_PADDING =
            ThemeDefaults.integer("CELL_PADDING", 8);
    public static final StyleKey<RenderFont> CHART_FONT =
            ThemeDefaults.font("CHART_FONT", 11,false);
    /** The painter of chip backgrounds, as the theme puts it (none by default). */
    public static final StyleKey<Object> CHIP_BACKGROUND = ThemeDefaults.of("CHIP_BACKGROUND", Object.class, null);
    public static final StyleKey<Integer> CLOSE_BUTTON_WIDTH =
            ThemeDefaults.integer("CLOSE_BUTTON_WIDTH", 16);
    /** A spacing in pixels at unit scale. */
    public static final int COLUMN_GAP = 12;
    public static final StyleKey<Integer> CONTENT_PADDING =
            ThemeDefaults.integer("CONTENT_PADDING", 8);
    public static final StyleKey<RenderFont> CONTROL_FONT =
            ThemeDefaults.font("CONTROL_FONT", 12,false);
    public static final StyleKey<Integer> CONTROL_PADDING =
            ThemeDefaults.integer("CONTROL_PADDING", 8);
    public static final StyleKey<Integer> CORNER_RADIUS =
            ThemeDefaults.integer("CORNER_RADIUS", 6);
    public static final StyleKey<ThemeAccent> CURSOR_COLOR =
            ThemeDefaults.color("CURSOR_COLOR", ThemeDefaults.ACCENT);
    public static final StyleKey<Icon> DEFAULT_STATUS_ICON =
            ThemeDefaults.of("DEFAULT_STATUS_ICON", Icon.class, new Icon("\u25CF", new ThemeAccent(ThemeDefaults.ACCENT)));
    public static final StyleKey<LabelStyle> DESCRIPTION_TEXT =
            ThemeDefaults.of("DESCRIPTION_TEXT", LabelStyle.class, new LabelStyle(ThemeDefaults.font(11,false), new ThemeAccent(ThemeDefaults.SECONDARY_TEXT)));
    public static final StyleKey<RenderFont> DETAIL_FONT =
            ThemeDefaults.font("DETAIL_FONT", 11,false);
    public static final StyleKey<LabelStyle> DIALOG_BODY =
            ThemeDefaults.of("DIALOG_BODY", LabelStyle.class, new LabelStyle(ThemeDefaults.font(12,false), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<ThemeAccent> DISABLED_TEXT_COLOR =
            ThemeDefaults.color("DISABLED_TEXT_COLOR", ThemeDefaults.DISABLED_TEXT);
    public static final StyleKey<ThemeAccent> DIVIDER =
            ThemeDefaults.color("DIVIDER", ThemeDefaults.DIVIDER);
    public static final StyleKey<RenderFont> EMPHASIS_FONT =
            ThemeDefaults.font("EMPHASIS_FONT", 13,true);
    public static final StyleKey<Brush> EMPTY_HINT =
            ThemeDefaults.of("EMPTY_HINT", Brush.class, new ThemeAccent(ThemeDefaults.MUTED_TEXT));
    public static final StyleKey<Brush> EMPTY_TITLE =
            ThemeDefaults.of("EMPTY_TITLE", Brush.class, new ThemeAccent(ThemeDefaults.TEXT));
    public static final StyleKey<Icon> FINISHED_ICON =
            ThemeDefaults.of("FINISHED_ICON", Icon.class, new Icon("\u25A0", new ThemeAccent(ThemeDefaults.ACCENT)));
    public static final StyleKey<Icon> FINISHED_SECONDARY_ICON =
            ThemeDefaults.of("FINISHED_SECONDARY_ICON", Icon.class, new Icon("\u25A0", new ThemeAccent(ThemeDefaults.MUTED_TEXT)));
    public static final StyleKey<ThemeAccent> FLAT_LINK_COLOR =
            ThemeDefaults.color("FLAT_LINK_COLOR", ThemeDefaults.LINK);
    public static final StyleKey<FillStyle> FOCUSED_BACKGROUND =
            ThemeDefaults.of("FOCUSED_BACKGROUND", FillStyle.class, new FillStyle(new ThemeAccent(ThemeDefaults.SELECTION)));
    public static final StyleKey<StrokeStyle> FOCUS_RING =
            ThemeDefaults.of("FOCUS_RING", StrokeStyle.class, new StrokeStyle(new ThemeAccent(ThemeDefaults.ACCENT), 2));
    public static final StyleKey<FocusRingColors> FOCUS_RING_COLORS =
            ThemeDefaults.of("FOCUS_RING_COLORS", FocusRingColors.class, new FocusRingColors(new ThemeAccent(ThemeDefaults.ACCENT), new ThemeAccent(ThemeDefaults.SELECTION)));
    public static final StyleKey<Integer> FOCUS_RING_WIDTH =
            ThemeDefaults.integer("FOCUS_RING_WIDTH", 2);
    public static final StyleKey<RenderFont> FONT =
            ThemeDefaults.font("FONT", 12,false);
    public static final StyleKey<ThemeAccent> FOREGROUND =
            ThemeDefaults.color("FOREGROUND", ThemeDefaults.TEXT);
    public static final StyleKey<FrameStyle> FRAME =
            ThemeDefaults.of("FRAME", FrameStyle.class, new FrameStyle(new ThemeAccent(ThemeDefaults.SURFACE), new ThemeAccent(ThemeDefaults.SELECTION), new ThemeAccent(ThemeDefaults.SURFACE), new ThemeAccent(ThemeDefaults.SELECTION), new ThemeAccent(ThemeDefaults.BORDER), new ThemeAccent(ThemeDefaults.GRID)));
    public static final StyleKey<ThemeAccent> FRAME_COLOR =
            ThemeDefaults.color("FRAME_COLOR", ThemeDefaults.BORDER);
    public static final StyleKey<Integer> FRAME_CORNER_RADIUS =
            ThemeDefaults.integer("FRAME_CORNER_RADIUS", 6);
    public static final StyleKey<Integer> FRAME_RADIUS =
            ThemeDefaults.integer("FRAME_RADIUS", 6);
    public static final StyleKey<FrameStyle> FRAME_STYLE =
            ThemeDefaults.of("FRAME_STYLE", FrameStyle.class, new FrameStyle(new ThemeAccent(ThemeDefaults.SURFACE), new ThemeAccent(ThemeDefaults.SELECTION), new ThemeAccent(ThemeDefaults.SURFACE), new ThemeAccent(ThemeDefaults.SELECTION), new ThemeAccent(ThemeDefaults.BORDER), new ThemeAccent(ThemeDefaults.GRID)));
    public static final StyleKey<Integer> FRAME_THICKNESS =
            ThemeDefaults.integer("FRAME_THICKNESS", 1);
    public static final StyleKey<Integer> FRAME_WIDTH =
            ThemeDefaults.integer("FRAME_WIDTH", 1);
    public static final StyleKey<Integer> GAP =
            ThemeDefaults.integer("GAP", 6);
    public static final StyleKey<RenderFont> GLYPH_FONT =
            ThemeDefaults.font("GLYPH_FONT", 16,false);
    public static final StyleKey<ThemeAccent> GRID_COLOR =
            ThemeDefaults.color("GRID_COLOR", ThemeDefaults.DIVIDER);
    public static final StyleKey<ThemeAccent> GRID_LINE_COLOR =
            ThemeDefaults.color("GRID_LINE_COLOR", ThemeDefaults.DIVIDER);
    public static final StyleKey<Integer> HAIRLINE_WIDTH =
            ThemeDefaults.integer("HAIRLINE_WIDTH", 1);
    public static final StyleKey<LabelStyle> HEADER =
            ThemeDefaults.of("HEADER", LabelStyle.class, new LabelStyle(ThemeDefaults.font(14,true), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<ThemeAccent> HEADER_COLOR =
            ThemeDefaults.color("HEADER_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> HEADER_FONT =
            ThemeDefaults.font("HEADER_FONT", 12,true);
    public static final StyleKey<Integer> HEADER_PADDING =
            ThemeDefaults.integer("HEADER_PADDING", 8);
    /** A spacing in pixels at unit scale. */
    public static final int HEADER_SPACING = 8;
    public static final StyleKey<LabelStyle> HEADING =
            ThemeDefaults.of("HEADING", LabelStyle.class, new LabelStyle(ThemeDefaults.font(14,true), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<RenderFont> HEADING_FONT =
            ThemeDefaults.font("HEADING_FONT", 15,true);
    public static final StyleKey<Integer> HEADING_MAX_WIDTH =
            ThemeDefaults.integer("HEADING_MAX_WIDTH", 480);
    public static final StyleKey<Integer> HEADING_PADDING =
            ThemeDefaults.integer("HEADING_PADDING", 12);
    public static final StyleKey<LabelStyle> HELP_CONTENT =
            ThemeDefaults.of("HELP_CONTENT", LabelStyle.class, new LabelStyle(ThemeDefaults.font(12,false), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<ThemeAccent> HIGHLIGHT =
            ThemeDefaults.color("HIGHLIGHT", ThemeDefaults.HIGHLIGHT);
    public static final StyleKey<ThemeAccent> HIGHLIGHT_BORDER =
            ThemeDefaults.color("HIGHLIGHT_BORDER", ThemeDefaults.HIGHLIGHT);
    public static final StyleKey<ThemeAccent> HIGHLIGHT_COLOR =
            ThemeDefaults.color("HIGHLIGHT_COLOR", ThemeDefaults.HIGHLIGHT);
    public static final StyleKey<ThemeAccent> HIGHLIGHT_FILL =
            ThemeDefaults.color("HIGHLIGHT_FILL", ThemeDefaults.HIGHLIGHT);
    public static final StyleKey<ThemeAccent> HIGHLIGHT_FOREGROUND =
            ThemeDefaults.color("HIGHLIGHT_FOREGROUND", ThemeDefaults.TEXT);
    public static final StyleKey<ThemeAccent> HIGHLIGHT_TEXT =
            ThemeDefaults.color("HIGHLIGHT_TEXT", ThemeDefaults.TEXT);
    public static final StyleKey<ThemeAccent> HIGHLIGHT_TEXT_COLOR =
            ThemeDefaults.color("HIGHLIGHT_TEXT_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<LabelRender> HINT_RENDER =
            ThemeDefaults.of("HINT_RENDER", LabelRender.class, new LabelRender(ThemeDefaults.font(12,false), new ThemeAccent(ThemeDefaults.MUTED_TEXT), false));
    public static final StyleKey<Integer> HORIZONTAL_PADDING =
            ThemeDefaults.integer("HORIZONTAL_PADDING", 8);
    public static final StyleKey<Integer> ICON_TEXT_GAP =
            ThemeDefaults.integer("ICON_TEXT_GAP", 4);
    public static final StyleKey<ThemeAccent> INACTIVE =
            ThemeDefaults.color("INACTIVE", ThemeDefaults.DISABLED_TEXT);
    public static final StyleKey<Integer> ITEM_SPACING =
            ThemeDefaults.integer("ITEM_SPACING", 4);
    public static final StyleKey<ThemeAccent> LABEL_COLOR =
            ThemeDefaults.color("LABEL_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> LABEL_FONT =
            ThemeDefaults.font("LABEL_FONT", 12,false);
    public static final StyleKey<Integer> LABEL_GAP =
            ThemeDefaults.integer("LABEL_GAP", 4);
    public static final StyleKey<ThemeAccent> LABEL_TEXT_COLOR =
            ThemeDefaults.color("LABEL_TEXT_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> LARGE_FONT =
            ThemeDefaults.font("LARGE_FONT", 16,true);
    public static final StyleKey<ThemeAccent> LEVEL_ONE_COLOR =
            ThemeDefaults.color("LEVEL_ONE_COLOR", ThemeDefaults.POSITIVE);
    public static final StyleKey<ThemeAccent> LEVEL_THREE_COLOR =
            ThemeDefaults.color("LEVEL_THREE_COLOR", ThemeDefaults.ACCENT);
    public static final StyleKey<ThemeAccent> LEVEL_TWO_COLOR =
            ThemeDefaults.color("LEVEL_TWO_COLOR", ThemeDefaults.WARNING);
    public static final StyleKey<Integer> LINE_GAP =
            ThemeDefaults.integer("LINE_GAP", 2);
    public static final StyleKey<Integer> LINE_SPACING =
            ThemeDefaults.integer("LINE_SPACING", 2);
    public static final StyleKey<Integer> LINE_WIDTH =
            ThemeDefaults.integer("LINE_WIDTH", 1);
    public static final StyleKey<ThemeAccent> LINK_COLOR =
            ThemeDefaults.color("LINK_COLOR", ThemeDefaults.LINK);
    public static final StyleKey<Integer> LINK_HORIZONTAL_PADDING =
            ThemeDefaults.integer("LINK_HORIZONTAL_PADDING", 8);
    public static final StyleKey<InteractionColors> LINK_INTERACTION_COLORS =
            ThemeDefaults.of("LINK_INTERACTION_COLORS", InteractionColors.class, new InteractionColors(new ThemeAccent(ThemeDefaults.LINK), new ThemeAccent(ThemeDefaults.ACCENT), ColorMath.darken(new ThemeAccent(ThemeDefaults.ACCENT), 0.2f)));
    public static final StyleKey<Integer> LINK_VERTICAL_PADDING =
            ThemeDefaults.integer("LINK_VERTICAL_PADDING", 8);
    public static final StyleKey<Integer> MARKER_COLOR =
            ThemeDefaults.integer("MARKER_COLOR", ThemeDefaults.ACCENT);
    public static final StyleKey<Integer> MAX_HEIGHT =
            ThemeDefaults.integer("MAX_HEIGHT", 28);
    public static final StyleKey<MeterPalette> METER_PALETTE =
            ThemeDefaults.of("METER_PALETTE", MeterPalette.class, new MeterPalette(new ThemeAccent(ThemeDefaults.POSITIVE), new ThemeAccent(ThemeDefaults.WARNING), new ThemeAccent(ThemeDefaults.ALERT)));
    public static final StyleKey<Integer> MIN_CONTROL_HEIGHT =
            ThemeDefaults.integer("MIN_CONTROL_HEIGHT", 24);
    public static final StyleKey<Integer> MIN_HEIGHT =
            ThemeDefaults.integer("MIN_HEIGHT", 20);
    public static final StyleKey<Integer> MIN_ICON_SIZE =
            ThemeDefaults.integer("MIN_ICON_SIZE", 16);
    public static final StyleKey<ThemeMode> MODE =
            ThemeDefaults.of("MODE", ThemeMode.class, ThemeMode.AURORA);
    public static final StyleKey<ThemeAccent> MUTED =
            ThemeDefaults.color("MUTED", ThemeDefaults.MUTED_TEXT);
    public static final StyleKey<ThemeAccent> MUTED_FOREGROUND =
            ThemeDefaults.color("MUTED_FOREGROUND", ThemeDefaults.MUTED_TEXT);
    public static final StyleKey<LabelStyle> MUTED_STYLE =
            ThemeDefaults.of("MUTED_STYLE", LabelStyle.class, new LabelStyle(ThemeDefaults.font(11,false), new ThemeAccent(ThemeDefaults.SECONDARY_TEXT)));
    public static final StyleKey<ThemeAccent> MUTED_TEXT_COLOR =
            ThemeDefaults.color("MUTED_TEXT_COLOR", ThemeDefaults.MUTED_TEXT);
    public static final StyleKey<ThemeAccent> MUTED_TEXT_PAINT =
            ThemeDefaults.color("MUTED_TEXT_PAINT", ThemeDefaults.MUTED_TEXT);
    public static final StyleKey<ThemeAccent> NEUTRAL_FILL =
            ThemeDefaults.color("NEUTRAL_FILL", ThemeDefaults.SURFACE);
    public static final StyleKey<Color> NOTICE =
            ThemeDefaults.of("NOTICE", Color.class, new ThemeAccent(ThemeDefaults.POSITIVE));
    public static final StyleKey<ThemeAccent> ON_ACCENT =
            ThemeDefaults.color("ON_ACCENT", ThemeDefaults.ON_ACCENT);
    public static final StyleKey<ThemeAccent> OUTLINE =
            ThemeDefaults.color("OUTLINE", ThemeDefaults.BORDER);
    public static final StyleKey<ThemeAccent> OUTLINE_COLOR =
            ThemeDefaults.color("OUTLINE_COLOR", ThemeDefaults.BORDER);
    public static final StyleKey<RenderFont> OVERLAY_FONT =
            ThemeDefaults.font("OVERLAY_FONT", 13,true);
    public static final StyleKey<Integer> PADDING =
            ThemeDefaults.integer("PADDING", 8);
    public static final StyleKey<LabelStyle> PAGE_PADDING =
            ThemeDefaults.of("PAGE_PADDING", LabelStyle.class, new LabelStyle(ThemeDefaults.font(12,false), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<LabelStyle> PAGE_SURFACE =
            ThemeDefaults.of("PAGE_SURFACE", LabelStyle.class, new LabelStyle(ThemeDefaults.font(12,false), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<ThemePalette> PALETTE =
            ThemeDefaults.of("PALETTE", ThemePalette.class, ThemeDefaults.palette());
    public static final StyleKey<Integer> PANEL_BACKGROUND =
            ThemeDefaults.integer("PANEL_BACKGROUND", ThemeDefaults.PANEL);
    public static final StyleKey<Integer> PANEL_PADDING =
            ThemeDefaults.integer("PANEL_PADDING", 8);
    public static final StyleKey<ControlPalette> PANEL_SKIN =
            ThemeDefaults.of("PANEL_SKIN", ControlPalette.class, new ControlPalette(new ThemeAccent(ThemeDefaults.SURFACE), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final Tone PENDING_TONE = Tone.PENDING;
    public static final StyleKey<ThemeAccent> PLAIN_LINK_COLOR =
            ThemeDefaults.color("PLAIN_LINK_COLOR", ThemeDefaults.LINK);
    public static final StyleKey<Icon> PLAYING_ICON =
            ThemeDefaults.of("PLAYING_ICON", Icon.class, new Icon("\u25B6", new ThemeAccent(ThemeDefaults.ACCENT)));
    public static final StyleKey<Icon> PLAYING_SECONDARY_ICON =
            ThemeDefaults.of("PLAYING_SECONDARY_ICON", Icon.class, new Icon("\u25B6", new ThemeAccent(ThemeDefaults.MUTED_TEXT)));
    public static final StyleKey<StateFill> PRESSED_BACKGROUND =
            ThemeDefaults.of("PRESSED_BACKGROUND", StateFill.class, new StateFill(ColorMath.darken(new ThemeAccent(ThemeDefaults.SELECTION), 0.1f)));
    public static final StyleKey<Integer> RADIUS =
            ThemeDefaults.integer("RADIUS", 6);
    public static final StyleKey<Integer> RIGHT_INSET =
            ThemeDefaults.integer("RIGHT_INSET", 8);
    public static final StyleKey<ThemeAccent> ROW_BORDER =
            ThemeDefaults.color("ROW_BORDER", ThemeDefaults.BORDER);
    public static final StyleKey<ThemeAccent> ROW_FILL_ALTERNATE =
            ThemeDefaults.color("ROW_FILL_ALTERNATE", ThemeDefaults.SURFACE);
    public static final StyleKey<ThemeAccent> ROW_FILL_DISABLED =
            ThemeDefaults.color("ROW_FILL_DISABLED", ThemeDefaults.SURFACE_MUTED);
    public static final StyleKey<Integer> ROW_GAP =
            ThemeDefaults.integer("ROW_GAP", 6);
    public static final StyleKey<Integer> ROW_PADDING =
            ThemeDefaults.integer("ROW_PADDING", 8);
    /** A spacing in pixels at unit scale. */
    public static final int ROW_SPACING = 6;
    public static final StyleKey<ScorePalette> SCORE_PALETTE =
            ThemeDefaults.of("SCORE_PALETTE", ScorePalette.class, new ScorePalette(new ThemeAccent(ThemeDefaults.ALERT), new ThemeAccent(ThemeDefaults.WARNING), new ThemeAccent(ThemeDefaults.POSITIVE)));
    public static final StyleKey<ThemeAccent> SECONDARY_COLOR =
            ThemeDefaults.color("SECONDARY_COLOR", ThemeDefaults.SECONDARY_TEXT);
    public static final StyleKey<ColorSet> SECONDARY_COLORS =
            ThemeDefaults.of("SECONDARY_COLORS", ColorSet.class, new ColorSet(new ThemeAccent(ThemeDefaults.SELECTION), new ThemeAccent(ThemeDefaults.ACCENT)));
    public static final StyleKey<ThemeAccent> SECONDARY_FOREGROUND =
            ThemeDefaults.color("SECONDARY_FOREGROUND", ThemeDefaults.SECONDARY_TEXT);
    public static final StyleKey<ThemeAccent> SECONDARY_TEXT =
            ThemeDefaults.color("SECONDARY_TEXT", ThemeDefaults.SECONDARY_TEXT);
    public static final StyleKey<ThemeAccent> SECONDARY_TEXT_COLOR =
            ThemeDefaults.color("SECONDARY_TEXT_COLOR", ThemeDefaults.SECONDARY_TEXT);
    public static final StyleKey<LabelStyle> SECTION =
            ThemeDefaults.of("SECTION", LabelStyle.class, new LabelStyle(ThemeDefaults.font(14,true), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<RenderFont> SECTION_HEADER =
            ThemeDefaults.font("SECTION_HEADER", 15,true);
    public static final StyleKey<LabelStyle> SECTION_HEADING =
            ThemeDefaults.of("SECTION_HEADING", LabelStyle.class, new LabelStyle(ThemeDefaults.font(14,true), new ThemeAccent(ThemeDefaults.TEXT)));
    /** A spacing in pixels at unit scale. */
    public static final int SECTION_SPACING = 16;
    public static final StyleKey<ThemeAccent> SELECTED_BORDER =
            ThemeDefaults.color("SELECTED_BORDER", ThemeDefaults.SELECTION);
    public static final StyleKey<ColorSet> SELECTED_COLORS =
            ThemeDefaults.of("SELECTED_COLORS", ColorSet.class, new ColorSet(new ThemeAccent(ThemeDefaults.SELECTION), new ThemeAccent(ThemeDefaults.ACCENT)));
    public static final StyleKey<ThemeAccent> SELECTED_FILL_COLOR =
            ThemeDefaults.color("SELECTED_FILL_COLOR", ThemeDefaults.SELECTION);
    public static final StyleKey<ThemeAccent> SELECTED_SECONDARY_TEXT =
            ThemeDefaults.color("SELECTED_SECONDARY_TEXT", ThemeDefaults.TEXT);
    public static final StyleKey<ThemeAccent> SELECTED_SECONDARY_TEXT_COLOR =
            ThemeDefaults.color("SELECTED_SECONDARY_TEXT_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<ThemeAccent> SELECTED_SUBTEXT =
            ThemeDefaults.color("SELECTED_SUBTEXT", ThemeDefaults.TEXT);
    public static final StyleKey<ThemeAccent> SELECTED_TEXT =
            ThemeDefaults.color("SELECTED_TEXT", ThemeDefaults.TEXT);
    public static final StyleKey<Color> SELECTION =
            ThemeDefaults.of("SELECTION", Color.class, new ThemeAccent(ThemeDefaults.SELECTION));
    public static final StyleKey<ThemeAccent> SEPARATOR =
            ThemeDefaults.color("SEPARATOR", ThemeDefaults.DIVIDER);
    public static final StyleKey<LabelStyle> SINGLE_LINE =
            ThemeDefaults.of("SINGLE_LINE", LabelStyle.class, new LabelStyle(ThemeDefaults.font(12,false), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<ThemeSlots> SLOTS =
            ThemeDefaults.of("SLOTS", ThemeSlots.class, new ThemeSlots(new ThemeAccent(ThemeDefaults.ACCENT), new ThemeAccent(ThemeDefaults.DIVIDER), new ThemeAccent(ThemeDefaults.MUTED_TEXT)));
    public static final StyleKey<RenderFont> SMALL_BODY_FONT =
            ThemeDefaults.font("SMALL_BODY_FONT", 11,false);
    public static final StyleKey<RenderFont> SMALL_FONT =
            ThemeDefaults.font("SMALL_FONT", 11,false);
    /** A spacing in pixels at unit scale. */
    public static final int SPACE_LARGE = 16;
    /** A spacing in pixels at unit scale. */
    public static final int SPACE_MEDIUM = 8;
    public static final StyleKey<Integer> SPACING =
            ThemeDefaults.integer("SPACING", 8);
    public static final StyleKey<Integer> SPACING_UNIT =
            ThemeDefaults.integer("SPACING_UNIT", 4);
    public static final StyleKey<LabelStyle> STATUS =
            ThemeDefaults.of("STATUS", LabelStyle.class, new LabelStyle(ThemeDefaults.font(11,false), new ThemeAccent(ThemeDefaults.SECONDARY_TEXT)));
    public static final StyleKey<Integer> STATUS_BAR_GAP =
            ThemeDefaults.integer("STATUS_BAR_GAP", 4);
    public static final StyleKey<RenderFont> STATUS_FONT =
            ThemeDefaults.font("STATUS_FONT", 11,false);
    public static final StyleKey<LabelStyle> STATUS_TEXT =
            ThemeDefaults.of("STATUS_TEXT", LabelStyle.class, new LabelStyle(ThemeDefaults.font(11,false), new ThemeAccent(ThemeDefaults.SECONDARY_TEXT)));
    public static final StyleKey<ThemeAccent> STROKE_COLOR =
            ThemeDefaults.color("STROKE_COLOR", ThemeDefaults.BORDER);
    public static final StyleKey<RenderFont> STRONG_FONT =
            ThemeDefaults.font("STRONG_FONT", 13,true);
    public static final StyleKey<RenderFont> STRONG_LABEL_FONT =
            ThemeDefaults.font("STRONG_LABEL_FONT", 13,true);
    public static final StyleKey<RenderFont> SUBTITLE_FONT =
            ThemeDefaults.font("SUBTITLE_FONT", 16,true);
    public static final StyleKey<ThemeAccent> SURFACE =
            ThemeDefaults.color("SURFACE", ThemeDefaults.SURFACE);
    public static final StyleKey<ThemeAccent> SURFACE_COLOR =
            ThemeDefaults.color("SURFACE_COLOR", ThemeDefaults.SURFACE);
    public static final StyleKey<ThemeAccent> SURFACE_MUTED =
            ThemeDefaults.color("SURFACE_MUTED", ThemeDefaults.SURFACE_MUTED);
    public static final StyleKey<RenderFont> TAG_FONT =
            ThemeDefaults.font("TAG_FONT", 10,false);
    public static final StyleKey<ThemeAccent> TEXT =
            ThemeDefaults.color("TEXT", ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> TEXT_ACTIVE =
            ThemeDefaults.text("TEXT_ACTIVE", 12,true, ThemeDefaults.ACCENT);
    public static final StyleKey<ThemeAccent> TEXT_BRUSH =
            ThemeDefaults.color("TEXT_BRUSH", ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> TEXT_CHECKED =
            ThemeDefaults.text("TEXT_CHECKED", 12,true, ThemeDefaults.TEXT);
    public static final StyleKey<ThemeAccent> TEXT_COLOR =
            ThemeDefaults.color("TEXT_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> TEXT_DEFAULT =
            ThemeDefaults.text("TEXT_DEFAULT", 12,false, ThemeDefaults.TEXT);
    public static final StyleKey<ThemeAccent> TEXT_DISABLED =
            ThemeDefaults.color("TEXT_DISABLED", ThemeDefaults.DISABLED_TEXT);
    public static final StyleKey<RenderFont> TEXT_FOCUS =
            ThemeDefaults.text("TEXT_FOCUS", 12,false, ThemeDefaults.ACCENT);
    public static final StyleKey<RenderFont> TEXT_FONT =
            ThemeDefaults.font("TEXT_FONT", 12,false);
    public static final StyleKey<Integer> TEXT_INSET =
            ThemeDefaults.integer("TEXT_INSET", 4);
    public static final StyleKey<ThemeAccent> TEXT_MUTED =
            ThemeDefaults.color("TEXT_MUTED", ThemeDefaults.MUTED_TEXT);
    public static final StyleKey<ThemeAccent> TEXT_PAINT =
            ThemeDefaults.color("TEXT_PAINT", ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> TEXT_PLAIN =
            ThemeDefaults.text("TEXT_PLAIN", 12,false, ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> TEXT_PRESSED =
            ThemeDefaults.text("TEXT_PRESSED", 12,false, ThemeDefaults.LINK);
    public static final StyleKey<ThemeAccent> TEXT_PRIMARY =
            ThemeDefaults.color("TEXT_PRIMARY", ThemeDefaults.TEXT);
    public static final StyleKey<ThemeAccent> TEXT_SECONDARY =
            ThemeDefaults.color("TEXT_SECONDARY", ThemeDefaults.SECONDARY_TEXT);
    public static final StyleKey<RenderFont> TEXT_SELECTED =
            ThemeDefaults.text("TEXT_SELECTED", 12,true, ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> TEXT_STYLE =
            ThemeDefaults.font("TEXT_STYLE", 12,false);
    public static final StyleKey<RenderFont> TEXT_UNCHECKED =
            ThemeDefaults.text("TEXT_UNCHECKED", 12,false, ThemeDefaults.SECONDARY_TEXT);
    public static final StyleKey<ThemeAccent> TINTED_FILL_COLOR =
            ThemeDefaults.color("TINTED_FILL_COLOR", ThemeDefaults.SURFACE);
    public static final StyleKey<LabelStyle> TITLE =
            ThemeDefaults.of("TITLE", LabelStyle.class, new LabelStyle(ThemeDefaults.font(14,true), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<ThemeAccent> TITLE_COLOR =
            ThemeDefaults.color("TITLE_COLOR", ThemeDefaults.TEXT);
    public static final StyleKey<RenderFont> TITLE_FONT =
            ThemeDefaults.font("TITLE_FONT", 16,true);
    public static final StyleKey<LabelRender> TITLE_RENDER =
            ThemeDefaults.of("TITLE_RENDER", LabelRender.class, new LabelRender(ThemeDefaults.font(16,true), new ThemeAccent(ThemeDefaults.TEXT), true));
    public static final StyleKey<Integer> UNDERLINE_OFFSET =
            ThemeDefaults.integer("UNDERLINE_OFFSET", 2);
    public static final StyleKey<Integer> UNDERLINE_THICKNESS =
            ThemeDefaults.integer("UNDERLINE_THICKNESS", 1);
    public static final StyleKey<RenderFont> VALUE_FONT =
            ThemeDefaults.font("VALUE_FONT", 14,true);
    public static final StyleKey<LabelRender> VALUE_RENDER =
            ThemeDefaults.of("VALUE_RENDER", LabelRender.class, new LabelRender(ThemeDefaults.font(13,true), new ThemeAccent(ThemeDefaults.TEXT), true));
    public static final StyleKey<ApplicationFramework.UserInterface.Toolkit.Core.Theme.TextStyle> VALUE_TEXT =
            ThemeDefaults.of("VALUE_TEXT", ApplicationFramework.UserInterface.Toolkit.Core.Theme.TextStyle.class,
                    new ApplicationFramework.UserInterface.Toolkit.Core.Theme.TextStyle(ThemeDefaults.font(13, true), new ThemeAccent(ThemeDefaults.TEXT)));
    public static final StyleKey<Integer> VERTICAL_SPACING =
            ThemeDefaults.integer("VERTICAL_SPACING", 8);
    public static final StyleKey<Icon> WAITING_ICON =
            ThemeDefaults.of("WAITING_ICON", Icon.class, new Icon("\u23F3", new ThemeAccent(ThemeDefaults.ACCENT)));
    public static final StyleKey<Icon> WAITING_SECONDARY_ICON =
            ThemeDefaults.of("WAITING_SECONDARY_ICON", Icon.class, new Icon("\u23F3", new ThemeAccent(ThemeDefaults.MUTED_TEXT)));
    public static final StyleKey<ThemeAccent> WARNING_COLOR =
            ThemeDefaults.color("WARNING_COLOR", ThemeDefaults.WARNING);
    public static final Tone WARNING_TONE = Tone.WARNING;
    public static final StyleKey<Colour> lowAccent =
            ThemeDefaults.of("lowAccent", Colour.class, new ThemeAccent(ThemeDefaults.POSITIVE));
    public static final StyleKey<Colour> middleAccent =
            ThemeDefaults.of("middleAccent", Colour.class, new ThemeAccent(ThemeDefaults.WARNING));
    public static final StyleKey<Colour> highAccent =
            ThemeDefaults.of("highAccent", Colour.class, new ThemeAccent(ThemeDefaults.ALERT));
    public static final StyleKey<Colour> mutedText =
            ThemeDefaults.of("mutedText", Colour.class, new ThemeAccent(ThemeDefaults.MUTED_TEXT));
    public static final StyleKey<Colour> background =
            ThemeDefaults.of("background", Colour.class, new ThemeAccent(ThemeDefaults.BACKGROUND));
    public static final StyleKey<FontStyle> REGULAR_FONT_STYLE =
            ThemeDefaults.of("REGULAR_FONT_STYLE", FontStyle.class, new FontStyle(ThemeDefaults.FAMILY, 12, FontWidth.REGULAR));
    public static final StyleKey<FontStyle> CONDENSED_FONT_STYLE =
            ThemeDefaults.of("CONDENSED_FONT_STYLE", FontStyle.class, new FontStyle(ThemeDefaults.FAMILY, 12, FontWidth.CONDENSED));
    public static final StyleKey<FontStyle> FONT_STYLE_SOURCE =
            ThemeDefaults.of("FONT_STYLE_SOURCE", FontStyle.class, new FontStyle(ThemeDefaults.FAMILY, 12, FontWidth.REGULAR));
    public static final StyleKey<FontStyle> referenceFont =
            ThemeDefaults.of("referenceFont", FontStyle.class, new FontStyle(ThemeDefaults.FAMILY, 12, FontWidth.REGULAR));
    public static final StyleKey<FontStyle> baseFont =
            ThemeDefaults.of("baseFont", FontStyle.class, new FontStyle(ThemeDefaults.FAMILY, 12, FontWidth.REGULAR));
    /** The theme's appearance: "light" unless a theme puts DARK_APPEARANCE. */
    public static final StyleKey<String> APPEARANCE =
            ThemeDefaults.of("APPEARANCE", String.class, "light");
    public static final String DARK_APPEARANCE = "dark";
    /** The theme's focus indicator, as the theme puts it (none by default). */
    public static final StyleKey<Object> FOCUS_INDICATOR = ThemeDefaults.of("FOCUS_INDICATOR", Object.class, null);
    public static final StyleKey<ThemePalette> palette =
            ThemeDefaults.of("palette", ThemePalette.class, ThemeDefaults.palette());

    // ---- the keys above under the one-letter names the row skins use -----------------------

    /** DIVIDER: the line under each row of a focused list. */
    public static final StyleKey<Paint> B = paint(DIVIDER);
    /** TEXT_DISABLED: the text and the divider of an unfocused list. */
    public static final StyleKey<Paint> x = paint(TEXT_DISABLED);
    /** ROW_FILL_DISABLED: the rows of an unfocused list. */
    public static final StyleKey<Paint> y = paint(ROW_FILL_DISABLED);
    /** SELECTION: the selected row. */
    public static final StyleKey<Paint> D = paint(SELECTION);
    /** SELECTED_TEXT: the text of the selected row. */
    public static final StyleKey<Paint> E = paint(SELECTED_TEXT);
    /** SURFACE: a row. */
    public static final StyleKey<Paint> e = paint(SURFACE);
    /** ROW_FILL_ALTERNATE: every other row. */
    public static final StyleKey<Paint> f = paint(ROW_FILL_ALTERNATE);
    /** ACCENT: the tint of the focused row. */
    public static final StyleKey<Paint> j = paint(ACCENT);
    /** TEXT_PRIMARY: a row's main text. */
    public static final StyleKey<Paint> v = paint(TEXT_PRIMARY);
    /** TEXT_SECONDARY: a row's other texts. */
    public static final StyleKey<Paint> w = paint(TEXT_SECONDARY);
    /** BODY_FONT: a row's main text. */
    public static final StyleKey<TextStyle> bk = textStyle(BODY_FONT);
    /** CAPTION_FONT: a row's secondary text. */
    public static final StyleKey<TextStyle> bm = textStyle(CAPTION_FONT);
    /** SMALL_FONT: a row's smallest text. */
    public static final StyleKey<TextStyle> bu = textStyle(SMALL_FONT);
    /** The border drawn round the selected row of a focused list. */
    public static final StyleKey<ThemeBorder> M =
            ThemeDefaults.of("FOCUS_BORDER", ThemeBorder.class, new ThemeBorder(new ThemeAccent(ThemeDefaults.ACCENT), 1));

    /** The same key, read as a paint (every colour is one). */
    @SuppressWarnings("unchecked")
    private static StyleKey<Paint> paint(StyleKey<? extends Paint> key) {
        return (StyleKey<Paint>) key;
    }

    /** The same key, read as a text style (every theme font is one). */
    @SuppressWarnings("unchecked")
    private static StyleKey<TextStyle> textStyle(StyleKey<? extends TextStyle> key) {
        return (StyleKey<TextStyle>) key;
    }

    private StyleKeys() {
    }
}
