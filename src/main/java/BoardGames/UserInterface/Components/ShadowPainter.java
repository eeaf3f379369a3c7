package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinState;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.TileSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rectangle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PaintColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/** Draws raised tile surfaces with soft drop shadows. */
public final class ShadowPainter {

    /** Margin between this surface's outer bounds and its inset surface bounds. */
    public static final int PADDING = 4;
    /** Number of stacked shadow rings at rest. */
    private static final int REST_LAYERS = 4;
    /** Number of stacked shadow rings when pressed. */
    private static final int SHADOW_LAYERS = 6;
    /** Downward shadow offset at rest. */
    private static final int SHADOW_STEP = 2;
    /** Downward shadow offset when pressed. */
    private static final int MIN_SHADOW = 1;
    /** Base corner radius of the shadow rings. */
    private static final int CORNER_RADIUS = 10;
    /** Shadow opacity, in percent, on a dark background at rest. */
    private static final int DARK_ALPHA = 35;
    /** Shadow opacity, in percent, on a dark background when pressed. */
    private static final int DARK_PRESSED_ALPHA = 55;
    /** Shadow opacity, in percent, on a light background at rest. */
    private static final int LIGHT_ALPHA = 12;
    /** Shadow opacity, in percent, on a light background when pressed. */
    private static final int LIGHT_PRESSED_ALPHA = 28;

    /** Utility class - no instances. */
    private ShadowPainter() {
    }

    /**
     * Shrinks the bounds by the scaled PADDING on every side and clamps the size at zero. With
     * inset 4, a 100x40 rect at (0,0) becomes 92x32 at (4,4). An outer width of 6 gives width 0.
     */
    public static Rect insetBounds(
            final Rect outer, final ThemeSheet theme) {
        int inset = ThemeMetrics.scale(theme, PADDING);
        int outerWidth = outer.width();
        int outerHeight = outer.height();
        int width = Math.max(0, outerWidth - 2 * inset);
        int height = Math.max(0, outerHeight - 2 * inset);
        int cx = outer.x() + inset;
        int cy = outer.y() + inset;
        return new Rect(cx, cy, width, height);
    }

    /**
     * Paints the shadow and surface for the state and returns the colour content should be drawn
     * in.
     */
    public static Color buildShadow(
            final Canvas canvas, final Rect outerBounds, final boolean raised,
            final boolean pressed) {
        ThemeSheet theme = canvas.environment()
                .theme();
        Rect innerBounds =
                insetBounds(outerBounds, theme);
        // Bounds smaller than twice the inset paint nothing.
        if (innerBounds.isEmpty()) {
            // Degenerate: paint nothing and return the surface color.
            return (Color) theme.get(StyleKeys.SURFACE_COLOR);
        }
        // Pressed is passed to the skin as focus 1, released as 0.
        float focus = pressed ? 1f : 0f;
        SkinState state = new SkinState(raised, false, false, focus,
                null);
        TileSkin skin = TileSkin.DEFAULT;
        if (FrameRenderer.isCompactTheme(theme)) {
            // Compact themes draw a hard frame instead of a shadow.
            FrameRenderer.drawFrameForState(
                    canvas, innerBounds,
                    theme.get(StyleKeys.BORDER_WIDTH), raised, pressed);
            // Compact themes paint only the frame, with no shadow or skin surface.
            return skin.contentColor(theme, state);
        }
        // Shadow rings go first so the skin surface covers their centre.
        drawShadowLayers(canvas, theme, innerBounds, pressed);
        skin.paint(canvas, innerBounds, state);
        return skin.contentColor(theme, state);
    }

    /**
     * Paints the shadow and surface in {@code outerBounds} and returns the colour content should
     * be drawn in; the same as {@link #buildShadow(Canvas, Rect, boolean, boolean)}.
     */
    public static PaintColor buildShadow(
            final Canvas canvas, final Bounds outerBounds, final boolean raised,
            final boolean pressed) {
        Rect rect = outerBounds instanceof Rect r ? r
                : new Rect(outerBounds.x(), outerBounds.y(), outerBounds.width(), outerBounds.height());
        Color content = buildShadow(canvas, rect, raised, pressed);
        return content instanceof PaintColor paint ? paint : new PaintColor(content.argb());
    }

    /**
     * The colour content is drawn in on a surface in the given hover and focus state, as
     * {@link #buildShadow} returns it, without painting anything.
     */
    public static Colour foregroundFor(
            final Canvas canvas, final Rectangle bounds, final boolean hovered,
            final boolean focused) {
        ThemeSheet theme = canvas.environment().theme();
        SkinState state = new SkinState(hovered, false, false, focused ? 1f : 0f, null);
        Color content = TileSkin.DEFAULT.contentColor(theme, state);
        return content instanceof Colour colour ? colour : new Colour(content.argb());
    }

    private static void drawShadowLayers(
            final Canvas canvas, final ThemeSheet theme,
            final Rect bounds, final boolean pressed) {
        // Dark backgrounds get a stronger shadow.
        boolean highlight = ColorMath
                .isDark((Color) theme.get(StyleKeys.BACKGROUND_COLOR));
        // Pressed uses more rings but a smaller downward offset.
        int layers = pressed ? SHADOW_LAYERS : REST_LAYERS;
        int drop =
                ThemeMetrics.scale(theme, pressed ? MIN_SHADOW : SHADOW_STEP);
        int base = pressed ? LIGHT_PRESSED_ALPHA : LIGHT_ALPHA;
        if (highlight) {
            base = pressed ? DARK_PRESSED_ALPHA : DARK_ALPHA;
        }
        // The loop runs from the outermost ring inward, and opacity grows inward. At rest on a
        // light background (base 12, 4 layers), layer 4 gets round(255 * 0.12 * 1/4) = 8 and layer
        // 1 gets round(30.6) = 31.
        for (int layer = layers; layer >= 1; layer--) {
            Color ink = Color.rgba(0, 0, 0,
                    Math.round(255f * base / 100f
                            * (layers - layer + 1) / layers));
            // The ring growth is scaled, but the corner radius adds that growth to the unscaled
            // CORNER_RADIUS.
            int grow = ThemeMetrics.scale(theme, layer);
            int x = bounds.x() - grow;
            // Each ring is shifted down by the drop, so the shadow shows mainly below the surface.
            int y = bounds.y() - grow + drop;
            int width = bounds.width() + 2 * grow;
            int height = bounds.height() + 2 * grow;
            canvas.fillRoundRect(new Rect(x, y, width, height),
                    CORNER_RADIUS + grow, ink);
        }
    }
}
