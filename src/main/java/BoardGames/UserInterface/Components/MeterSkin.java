package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutConstraints;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusRings;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Colors;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

/**
 * The skin of the system-information meter: a centred rounded bar with a
 * shadow, a fill coloured by the fill level, a pulsing glow while nearly full,
 * a border while the pointer is held, the sweep disc and the focus ring. Themes
 * that use the framed style paint through {@link FrameRenderer} instead.
 */
final class MeterSkin
        implements Skin<SystemInformationMeter> {

    /**
     * The preferred width in pixels.
     */
    static final int PREFERRED_WIDTH = 64;

    /**
     * The preferred height in pixels.
     */
    static final int PREFERRED_HEIGHT = 24;

    /**
     * The bar width, clamped to the bounds and centred within them.
     */
    static final int BAR_WIDTH = 56;

    /**
     * The bar height, clamped to the bounds and centred within them.
     */
    static final int BAR_HEIGHT = 8;

    /**
     * The peak alpha of the pulsing glow.
     */
    static final int GLOW_MAX_ALPHA = 140;

    /**
     * The stroke width of the focus ring.
     */
    static final int OUTLINE_WIDTH = 2;

    /**
     * The alpha of the pointer-held border on light themes.
     */
    static final int DIM_ALPHA = 70;

    /**
     * The alpha of the pointer-held border on dark themes.
     */
    static final int BRIGHT_ALPHA = 40;

    /**
     * The sweep disc's alpha at the start of the sweep; it fades linearly to
     * transparent as the sweep grows.
     */
    static final int OVERLAY_ALPHA = 120;

    /**
     * The channel factor that darkens the bar on light themes; its inverse
     * lightens it on dark themes.
     */
    private static final double DARKEN_FACTOR = 0.7;

    /**
     * The divisor of the pulse offset in the glow's sine.
     */
    private static final int PULSE_PERIOD = 1000;

    /**
     * {@inheritDoc}
     *
     * Reports the fixed preferred size.
     */
    @Override
    public Size measure(SystemInformationMeter meter, LayoutConstraints constraints,
                                      SizeBuilder builder) {
        // The constraints are ignored; the meter always asks for 64 by 24.
        return builder.preferred(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    }

    /**
     * {@inheritDoc}
     *
     * Paints the shadow, the bar, the fill and glow, the pointer-held border,
     * the sweep disc and the focus ring.
     */
    @Override
    public void paint(SystemInformationMeter meter, Canvas canvas) {
        Rect bounds = meter.bounds();
        // An empty area paints nothing at all, not even the focus ring.
        if (bounds.isEmpty()) {
            return;
        }
        int width = bounds.width();
        int height = bounds.height();
        // The bar is clamped to the bounds and centred. An odd leftover puts the extra pixel on
        // the right: width 65 gives offsetX 4.
        int barWidth = Math.min(BAR_WIDTH, width);
        int barHeight = Math.min(BAR_HEIGHT, height);
        int offsetX = Math.max(0, (width - barWidth) / 2);
        int x = bounds.x() + offsetX;
        int offsetY = Math.max(0, (height - barHeight) / 2);
        int y = bounds.y() + offsetY;

        Theme theme = canvas.renderContext().theme();
        // Framed themes skip the shadow, glow, sweep and focus-ring steps below. They receive the
        // centred bar rectangle rather than the full bounds.
        if (FrameRenderer.isCompactTheme(theme)) {
            paintThemed(meter, canvas, theme, new Rect(x, y, barWidth, barHeight));
            return;
        }
        Color baseColor = (Color) theme.get(ThemeKey.PANEL_BACKGROUND);
        // A dark panel takes the compact path, which picks the stronger shadow and lightens the
        // bar instead of darkening it.
        boolean compact = Colors.isDark(baseColor);

        Color shadowColor = Color.rgba(0, 0, 0, compact ? 120 : 60);
        // Placed one pixel lower and painted first, so the bar hides all of it except the bottom
        // edge.
        Rect shadowRect = new Rect(x, y + 1, barWidth, barHeight);
        // Half the bar height, at least 1: an 8-pixel bar gets 4.
        int arcSize = Math.max(1, barHeight / 2);
        canvas.fillRoundRect(shadowRect, arcSize, shadowColor);

        Rect barRect = new Rect(x, y, barWidth, barHeight);
        canvas.fillRoundRect(barRect, arcSize, shade(baseColor, compact));

        // The fill is painted before the border and the sweep so those overlays sit on top of it.
        paintFill(meter, canvas, barRect, arcSize, theme);

        boolean focused = FocusRings.isVisible(canvas, meter.focusState());
        if (meter.isPointerHeld()) {
            paintBorder(canvas, theme, barRect, arcSize);
        }
        if (meter.isSweeping()) {
            paintSweep(meter, canvas, barRect);
        }
        // Painted last, over the full bounds rather than the bar; a 24-pixel-high meter gets
        // corner 6.
        if (focused) {
            FocusRings.paint(canvas, bounds,
                    Math.min(height / 2, 6), OUTLINE_WIDTH, false);
        }
    }

    /**
     * Paints the meter for a framed theme: the pressed fill over the whole
     * bounds while the pointer is held, the split bar filled by the fill level
     * in its traffic-light colour, and the control border.
     */
    private static void paintThemed(SystemInformationMeter meter,
                                    Canvas canvas, Theme theme,
                                    Rect bounds) {
        Rect meterBounds = meter.bounds();
        Integer cornerArc = theme.get(ThemeKey.CORNER_ARC);
        // The pressed colour covers the whole meter bounds, not just the bar.
        if (meter.isPointerHeld()) {
            Color color =
                    theme.get(ThemeKey.CONTROL_TONES).pressed();
            canvas.fillRoundRect(meterBounds, cornerArc, color);
        }
        Rect innerRect = FrameRenderer.centerVertically(theme, bounds);
        int level = meter.getFillLevel();
        int innerWidth = innerRect.width();
        // Rounded half up, then capped at the inner width, as in paintFill.
        int width = (int) Math.min(innerWidth,
                (((long) innerWidth * level) + (SystemInformationMeter.FRACTION_SCALE / 2))
                        / SystemInformationMeter.FRACTION_SCALE);
        FrameRenderer.drawSplitBar(canvas, innerRect, width,
                BoardGames.UserInterface.Themes.HeapTrafficLights.colourFor(level, theme), meter.isEnabled());
        FrameRenderer.drawControlBorder(canvas, meter, meterBounds, cornerArc);
    }

    /**
     * The empty bar colour: the panel colour lightened twice on dark themes,
     * darkened by {@link #DARKEN_FACTOR} on light ones.
     *
     * @param base    the panel colour
     * @param compact whether the theme is dark
     * @return the bar colour
     */
    private static Color shade(Color base, boolean compact) {
        if (compact) {
            // Each boost divides by 0.7, so two boosts roughly double a channel: 30 becomes 42,
            // then 60.
            return boostColor(boostColor(base));
        }
        return Color.rgb((int) (base.red() * DARKEN_FACTOR),
                (int) (base.green() * DARKEN_FACTOR),
                (int) (base.blue() * DARKEN_FACTOR));
    }

    /**
     * Lightens a colour by the inverse of {@link #DARKEN_FACTOR}; pure black
     * becomes a near-black grey.
     *
     * @param color the source colour
     * @return the lightened colour
     */
    private static Color boostColor(Color color) {
        int red = color.red();
        int green = color.green();
        int blue = color.blue();
        // Scaling cannot lift zero, so pure black is replaced outright. Boosted twice, it ends as
        // (4, 4, 4).
        if (red == 0 && green == 0 && blue == 0) {
            return Color.rgb(3, 3, 3);
        }
        return Color.rgb(
                boostChannel(red),
                boostChannel(green),
                boostChannel(blue));
    }

    private static int boostChannel(int channel) {
        // Channels 1 and 2 start from 3, because 1 / 0.7 truncates back to 1 and would never lift.
        int lifted = channel > 0 && channel < 3 ? 3 : channel;
        // Capped at 255; otherwise channel 200 would become 285.
        return Math.min(255, (int) (lifted / DARKEN_FACTOR));
    }

    /**
     * Fills the leading part of the bar in proportion to the fill level, in
     * its traffic-light colour, and adds the glow while nearly full.
     *
     * @param meter   the meter supplying the fill level
     * @param canvas  the canvas to paint on
     * @param bounds  the bar bounds
     * @param arcSize the corner arc
     * @param theme   the theme the fill colour is resolved against
     */
    private static void paintFill(SystemInformationMeter meter,
                                  Canvas canvas, Rect bounds,
                                  int arcSize, Theme theme) {
        int level = meter.getFillLevel();
        int width = bounds.width();
        // Example: a bar 56 wide at level 7,500 gives (420,000 + 5,000) / 10,000 = 42. Level 89
        // gives 0 and paints nothing, glow included.
        int fillWidth = (int) Math.min(width,
                (((long) width * level) + (SystemInformationMeter.FRACTION_SCALE / 2))
                        / SystemInformationMeter.FRACTION_SCALE);
        if (fillWidth <= 0) {
            return;
        }
        int x = bounds.x();
        int y = bounds.y();
        int height = bounds.height();
        Rect fillRect = new Rect(x, y, fillWidth, height);
        Color color =
                BoardGames.UserInterface.Themes.HeapTrafficLights.colourFor(level, theme);
        canvas.fillRoundRect(fillRect, arcSize, color);
        if (meter.isNearlyFull()) {
            paintGlow(meter, canvas, fillRect, color);
        }
    }

    /**
     * The pulsing glow: the fill colour at alpha
     * {@code GLOW_MAX_ALPHA x (0.5 + 0.5 x sin(pulseOffset / PULSE_PERIOD))},
     * over the fill grown by two pixels on every side.
     *
     * @param meter  the meter supplying the pulse offset
     * @param canvas the canvas to paint on
     * @param bounds the fill bounds
     * @param color  the fill colour
     */
    private static void paintGlow(SystemInformationMeter meter,
                                  Canvas canvas, Rect bounds,
                                  Color color) {
        // The offset rises 80 per tick, i.e. 0.08 radians, so one full pulse takes about 79 ticks.
        // At offset 0 the alpha is 70, half of GLOW_MAX_ALPHA.
        double pulse = 0.5
                 + (0.5 * Math.sin(meter.getPulseOffset()
                / (double) PULSE_PERIOD));
        int glow = (int) (GLOW_MAX_ALPHA * pulse);
        // At the sine's trough the alpha truncates to zero and the glow is skipped.
        if (glow <= 0) {
            return;
        }
        Color glowColor = Colors.withAlpha(color, glow);
        // The glow extends two pixels beyond the fill on every side.
        int left = bounds.x() - 2;
        int top = bounds.y() - 2;
        int glowWidth = bounds.width() + 4;
        int glowHeight = bounds.height() + 4;
        canvas.fillRoundRect(new Rect(left, top,
                glowWidth, glowHeight),
                Math.max(1, glowHeight / 2), glowColor);
    }

    /**
     * The pointer-held overlay: translucent white over the bar, at
     * {@link #BRIGHT_ALPHA} on dark themes and {@link #DIM_ALPHA} on light ones.
     *
     * @param canvas  the canvas to paint on
     * @param theme   the theme whose panel colour decides dark or light
     * @param bounds  the bar bounds
     * @param arcSize the corner arc
     */
    private static void paintBorder(Canvas canvas, Theme theme,
                                    Rect bounds, int arcSize) {
        // The literals 40 and 70 match BRIGHT_ALPHA and DIM_ALPHA but are written inline, so
        // changing those constants does not change this overlay.
        canvas.fillRoundRect(bounds, arcSize, Color.rgba(255, 255, 255,
                Colors.isDark((Color) theme.get(ThemeKey.PANEL_BACKGROUND)) ? 40 : 70));
    }

    /**
     * The sweep: a white disc centred in the bar, its diameter the sweep
     * percentage of the bar width and its alpha fading as it grows.
     *
     * @param meter  the meter supplying the sweep position
     * @param canvas the canvas to paint on
     * @param bounds the bar bounds
     */
    private static void paintSweep(SystemInformationMeter meter,
                                   Canvas canvas, Rect bounds) {
        int sweep = meter.getSweepPosition();
        // Example: at sweep 50, a 56-pixel bar gets a 28-pixel disc with alpha 120 x 50 / 100 =
        // 60. At sweep 95 it gets a 53-pixel disc with alpha 6.
        int sweepWidth = (bounds.width() * sweep) / SystemInformationMeter.SWEEP_LIMIT;
        if (sweepWidth <= 0) {
            return;
        }
        int alpha = (OVERLAY_ALPHA * (100 - sweep)) / 100;
        if (alpha <= 0) {
            return;
        }
        Color sweepColor = Color.rgba(255, 255, 255,
                alpha);
        // The centre rounds down for odd sizes.
        int centerX = bounds.x() + (bounds.width() / 2);
        int centerY = bounds.y() + (bounds.height() / 2);
        canvas.drawOval(new Rect(
                centerX - (sweepWidth / 2),
                centerY - (sweepWidth / 2),
                sweepWidth, sweepWidth), sweepColor, 1);
    }
}
