/*
 * Static drawing helpers for board UI renderers. drawLabel and drawCircleBadge choose between a
 * plain look and a decorated one by asking FrameRenderer.isCompactTheme about the current theme.
 * drawPolyline scales integer points before passing them to the canvas, and scaleWidth,
 * interpolateStop and interpolateValue compute shrunken bounds and linearly interpolated numbers.
 * No state is shared beyond the private constants that fix paddings, scales, alpha values and
 * radii.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.PillSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientType;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.ShadeGradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.ShadowPaint;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorUtils;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.FocusRingColors;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Fornece helpers estáticos partilhados pelos renderers e controlos da interface de jogo de tabuleiro.
 */
public final class BoardPaintUtils {

    // ─── Constantes compartilhadas ───────────────────────────────────────────

    private static final int roundRadius         = 20;
    /**
     * Factor applied to every x and y point in drawPolyline.
     */
    private static final int coordScale          = 10;
    /**
     * Half the side of the fixed square shadow area in drawCircleBadge, so the shadow area is 22
     * units wide whatever the badge radius.
     */
    private static final int iconHalfOffset      = 11;

    /**
     * Alpha given to the fill colour for the first ShadowPaint colour; the next two constants
     * supply the second and third.
     */
    private static final int anglePrimary        = 90;
    private static final int angleSecondary      = 36;
    private static final int angleZero           = 0;
    /**
     * Radius argument passed to the badge's ShadowPaint.
     */
    private static final int shadeRadius         = 60;

    /**
     * Ratio passed to ColorUtils.shade for the first colour of the badge's radial gradient.
     */
    private static final float innerShadeRatio   = 0.35f;

    /**
     * Space added on each horizontal side of a label's text inside its pill.
     */
    private static final int separatorPadding    = 5;

    public static final int STYLE_RAISED = 1;

    public static final int STYLE_FLAT = 2;

    private BoardPaintUtils() {
    }

    /**
     * Keeps the red, green and blue of color and sets the fourth component by interpolating from
     * and to by where position falls between start and end.
     */
    static Color interpolateStop(
            Color color,
            int start,
            int end,
            int from,
            int to,
            int position) {

        int span = end - start;
        int value = from;
        // A zero or negative span leaves the value at from.
        if (span > 0) {
            int clamped = Math.max(
                    0,
                    Math.min(
                            span,
                            position - start));
            // The long product avoids int overflow; with start 0, end 10, from 0, to 255 and
            // position 4, this gives round(1020 / 10) = 102, and positions outside the range are
            // clamped to its ends.
            value = from + (int) Math.round((double) ((long) (to - from) * clamped) / span);
        }
        return Color.of(
                color.getRed(),
                color.getGreen(),
                color.getBlue(),
                value);

    }

    /**
     * Linear interpolation of numerator / denominator of the way from from to to, rounded to the
     * nearest int.
     */
    static int interpolateValue(
            int from,
            int to,
            int numerator,
            int denominator) {

        // A zero or negative denominator returns from instead of dividing by it.
        if (denominator <= 0) {
            return from;
        }
        // The numerator is not clamped, so ratios above 1 go past to; from 10, to 20, 3 of 4 gives
        // 10 + round(7.5) = 18.
        return from + (int) Math.round((double) ((long) (to - from) * numerator) / denominator);
    }

    // ─── Helpers compartilhados ──────────────────────────────────────────────

    public static void drawLabel(
            Canvas canvas,
            ThemeSheet theme,
            StyledText text, int textWidth, int x, int baseline,
            int ascent, int descent, Color fill,
            Font font) {
        // The pill is 5 units wider on each side of the text, starts 2 above the ascent and adds 2
        // below the descent.
        Rect pillBounds = new Rect(
                x - separatorPadding,
                baseline - ascent - 2,
                textWidth + 2 * separatorPadding,
                ascent + descent + 4);
        // In the compact theme the background is a focus-ring box and fill is not used; otherwise
        // the pill is painted in fill.
        if (FrameRenderer.isCompactTheme(theme)) {
            drawFocusRing(canvas, theme, pillBounds);
        } else {
            PillSkin.paintPill(canvas, pillBounds, fill);

        }

        // The text is drawn after the background so it sits on top, in the theme's label colour
        // rather than fill.
        canvas.drawText(
                text,
                x,
                baseline,
                font,
                (Color) theme.get(StyleKeys.LABEL_TEXT_COLOR));
    }

    /**
     * Fills the bounds with the inner focus colour, then strokes a one-unit outline in the outer
     * colour, both rounded by the theme's corner radius.
     */
    private static void drawFocusRing(
            Canvas canvas,
            ThemeSheet theme,
            Rect bounds) {

        FocusRingColors colors = theme.get(
                StyleKeys.FOCUS_RING_COLORS);
        Color innerColor = colors.getInner();
        Color outerColor = colors.getOuter();
        Integer thickness = theme.get(
                StyleKeys.CORNER_RADIUS);
        canvas.fillRoundRect(
                bounds,
                thickness,
                innerColor);
        canvas.strokeRoundRect(
                bounds,
                thickness,
                outerColor,
                1);
    }

    /**
     * Desenha um círculo preenchido; fora do tema compacto acrescenta uma
     * sombra e um gradiente.
     */
    public static void drawCircleBadge(
            Canvas canvas,
            Color fill,
            int cx, int cy, int radius) {

        // The compact-or-not decision comes from the theme in the canvas's render context, not
        // from a caller argument.
        ThemeSheet theme = canvas.getRenderContext().getTheme();
        if (FrameRenderer.isCompactTheme(theme)) {

            // Compact theme: a single plain oval of diameter 2 × radius, with no shadow or
            // gradient.
            int diameter = radius * 2;
            Rect esp_flat = new Rect(
                    cx - radius,
                    cy - radius,
                    diameter,
                    diameter);
            canvas.fillOval(esp_flat, fill);
            return;

        }

        // The shadow area does not depend on radius, so a badge with radius above 11 extends past
        // it.
        int size = iconHalfOffset * 2;

        Rect holeEsp = new Rect(
                cx - iconHalfOffset,
                cy - iconHalfOffset,
                size,
                size);

        Color topColor = ColorUtils.withAlpha(
                fill,
                anglePrimary);
        Color rightColor = ColorUtils.withAlpha(
                fill,
                angleSecondary);
        Color leftColor = ColorUtils.withAlpha(
                fill,
                angleZero);
        ShadowPaint bkg = new ShadowPaint(
                topColor,
                rightColor,
                leftColor,
                shadeRadius);
        // The shadow is painted before the filled oval so the oval covers its centre.
        canvas.paintShadow(holeEsp, bkg);

        int fillSize = radius * 2;

        Rect fillEsp = new Rect(
                cx - radius,
                cy - radius,
                fillSize,
                fillSize);
        // The oval runs from a shaded copy of fill to fill itself in a radial gradient.
        Color mainColor = ColorUtils.shade(
                fill,
                innerShadeRatio);
        ShadeGradient innerBg = new ShadeGradient(
                mainColor,
                fill,
                GradientType.RADIAL);
        canvas.fillOvalGradient(fillEsp, innerBg);
    }

    /**
     * yPoints must be at least as long as xPoints, since its length is never checked; fewer than
     * two points draws nothing.
     */
    public static void drawPolyline(
            Canvas canvas,
            int[] xPoints, int[] yPoints,
            Color color) {

        int n = xPoints.length;
        if (n < 2) {
            return;
        }

        int[] sx = new int[n];
        int[] sy = new int[n];
        for (int i = 0; i < n; i++) {
            // Points are copied and multiplied by 10, so (3, 4) becomes (30, 40) and the caller's
            // arrays stay unchanged.
            sx[i] = xPoints[i] * coordScale;
            sy[i] = yPoints[i] * coordScale;
        }
        // roundRadius, 20, is passed along with the scaled points.
        canvas.drawPolyline(
                sx,
                sy,
                n,
                color,
                roundRadius);
    }

    /**
     * Shrinks only the width, towards minW: w 200, minW 50, scale 0.5 gives 50 + round(75) = 125.
     */
    public static Rect scaleWidth(
            Rect bounds, float scale, int minW) {

        // A scale of 1 or more returns the very same bounds object.
        if (scale >= 1.0f) {
            return bounds;
        }
        int x = bounds.getX();
        int y = bounds.getY();
        int w = bounds.getWidth();
        int h = bounds.getHeight();
        // The min keeps the result no wider than the original; w 30, minW 50, scale 0.5 gives
        // min(30, 40) = 30.
        int newW = Math.min(
                w,
                minW + Math.round((w - minW) * scale));
        return new Rect(
                x,
                y,
                newW,
                h);
    }
}
