/*
 * Lays out and paints a heap card as three stacked rows: title with a right-aligned percent, a
 * ratio bar, and a subtitle. measure and paint both take row offsets from measureLayout, so
 * measured height and painted positions agree; paint shrinks the bounds by theme-scaled insets and
 * draws title, bar and subtitle in that order. Fill width comes from scaleByRatio and its colour,
 * like the percent text, from HeapTrafficLights. The renderer holds no state.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintCanvas;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PaintColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorTools;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Themes.HeapTrafficLights;

/**
 * Renders one {@link HeapCard} on the canvas. The card is laid out as:
 *
 * <pre>
 *   Title                                      42%
 *   ####################....................  (ratio bar)
 *   subtitle
 * </pre>
 *
 * <p>Compact themes draw the bar through {@link FrameRenderer}.</p>
 */
final class HeapCardRenderer implements ControlRenderer<HeapCard> {

    /**
     * Preferred card width before theme scaling; the height is computed from the rows instead.
     */
    static final int WIDTH = 360;
    static final int SMALL_GAP = 4;
    static final int PADDING = 12;
    /**
     * Vertical inset of the content in paint and also the bar height in measureLayout.
     */
    static final int MARGIN = 12;
    static final int INSET = 14;
    /**
     * Track colour when the theme background is dark; TEXT_COLOR_LIGHT is used on light
     * backgrounds.
     */
    private static final PaintColor TEXT_COLOR_DARK = new PaintColor(0xFF555555);
    private static final PaintColor TEXT_COLOR_LIGHT = new PaintColor(0xFFCCCCCC);
    /**
     * Bar shadow alpha on dark backgrounds; ALPHA_DIM is used on light ones.
     */
    private static final int ALPHA_BRIGHT = 120;
    private static final int ALPHA_DIM = 60;
    private static final int ALPHA_OVERLAY = 40;

    /** A stateless instance is shared by every {@link HeapCard}. */
    /*package*/ HeapCardRenderer() {
    }

    /**
     * Width is the scaled 360 regardless of content; height is the stacked rows plus scaled
     * PADDING above and below, and both then pass through the constraints.
     */
    @Override
    public Size measure(HeapCard element,
            LayoutContext context, SizeConstraints constraints) {
        ThemeSheet theme = context.theme();
        int width = ThemeMetricsSpec.scale(theme, WIDTH);
        MeasuredLayout layout = measureLayout(theme,
                context.metrics());
        int padding = ThemeMetricsSpec.scale(theme, PADDING);
        int height = layout.height() + 2 * padding;
        return constraints.constrain((long) width, (long) height);
    }

    @Override
    public void paint(HeapCard element, PaintCanvas canvas) {
        Bounds bounds = element.getBounds();
        // Zero-sized bounds paint nothing, not even the shadow.
        if (bounds.isEmpty()) {
            return;
        }
        // buildShadow gets the canvas before any other drawing, and the colour it returns is
        // reused as the title and subtitle text colour.
        PaintColor shadowBase = ShadowPainter.buildShadow(canvas,
                bounds, element.isEnabled(), element.isHighlighted());

        ThemeSheet theme = canvas.paintContext().theme();
        Bounds inset = insetBounds(bounds, theme);
        // A card too small for its insets keeps its shadow but gets no content.
        if (inset.isEmpty()) {
            return;
        }

        TextMetrics metrics = canvas.metrics();
        // Offsets come from the same measureLayout used by measure, here fed the canvas's text
        // metrics.
        MeasuredLayout layout = measureLayout(theme, metrics);

        drawTitleRow(element, canvas, theme, inset, layout, shadowBase);
        drawBar(element, canvas, theme, inset, layout);
        drawSubtitle(element, canvas, theme, inset, layout, shadowBase);
    }

    /**
     * Shrinks by the scaled INSET on left and right and the scaled MARGIN on top and bottom,
     * flooring sizes at zero; as PADDING and MARGIN are both 12, an unconstrained card's inner
     * height equals the layout height.
     */
    private static Bounds
            insetBounds(Bounds bounds, ThemeSheet theme) {
        int margin = ThemeMetricsSpec.scale(theme, MARGIN);
        int inset = ThemeMetricsSpec.scale(theme, INSET);
        int cardWidth = bounds.width();
        int cardHeight = bounds.height();
        int x0 = Math.max(0, cardWidth - 2 * inset);
        int y0 = Math.max(0, cardHeight - 2 * margin);
        int x = bounds.x() + inset;
        int y = bounds.y() + margin;
        return new Bounds(x, y, x0, y0);
    }

    /**
     * Title on the left, percent on the right.
     */
    private static void drawTitleRow(HeapCard element, PaintCanvas canvas,
            ThemeSheet theme,
            Bounds inset, MeasuredLayout layout,
            PaintColor bodyColor) {
        TextMetrics metrics = canvas.metrics();
        // Both texts are centred in one slot as tall as the taller of the two fonts.
        int titleInset = layout.titleHeight();
        int x = inset.x();
        int y = inset.y();

        FontSpec titleFont = titleFont(theme);
        int titleTop = centeredTop(metrics, titleFont, y, titleInset);
        canvas.drawText(
                TextRun.of(element.getTitle()),
                x, titleTop, titleFont, bodyColor);

        FontSpec percentFont = percentFont(theme);
        int percentTop = centeredTop(metrics, percentFont, y, titleInset);
        TextRun percent =
                TextRun.of(element.getPercent());
        int advance = canvas.textWidth(percent, percentFont);
        // Right-aligns the percent so its advance ends at the inset's right edge.
        int percentX = x + inset.width() - advance;
        PaintColor trafficLight =
                HeapTrafficLights.colourFor(element.getRatioBasisPoints(), theme);
        canvas.drawText(percent, percentX, percentTop, percentFont, trafficLight);
    }

    /**
     * Ratio bar: a 1-pixel offset shadow, a rounded track, and a
     * colour-coded fill with a thin outline. Compact themes use
     * {@link #drawBarAt} instead.
     */
    private static void drawBar(HeapCard element, PaintCanvas canvas,
            ThemeSheet theme,
            Bounds inset, MeasuredLayout layout) {
        int barWidth = inset.width();
        int barInset = layout.barTop();
        int barHeight = layout.barHeight();
        int x0 = Math.max(0, barWidth);
        int x = inset.x();
        int y = inset.y() + barInset;
        // Compact themes hand the same rectangle to drawBarAt and skip the rest.
        if (FrameRenderer.isCompactTheme(theme)) {
            drawBarAt(element, canvas, theme, x, y, x0, barHeight);
            return;
        }

        // Corner radius is half the bar height, at least 1, so the ends are rounded.
        int outer = Math.max(1, barHeight / 2);
        boolean dark = ColorTools.isDark(
                (PaintColor) theme.get(StyleKeys.BACKGROUND));

        int shadowAlpha = dark ? ALPHA_BRIGHT : ALPHA_DIM;
        PaintColor shadow =
                PaintColor.rgba(0, 0, 0, shadowAlpha);
        // The shadow is the track shifted down 1 pixel and drawn first, so only its bottom pixel
        // row shows below the track.
        canvas.fillRoundRect(new Bounds(x, y + 1, x0, barHeight),
                outer, shadow);

        canvas.fillRoundRect(new Bounds(x, y, x0, barHeight),
                outer, dark ? TEXT_COLOR_DARK : TEXT_COLOR_LIGHT);

        int ratioBp = element.getRatioBasisPoints();
        int fillWidth = scaleByRatio(x0, ratioBp);
        // A ratio that rounds to zero width, such as 10 basis points of a 100-pixel bar, draws no
        // fill and no outline.
        if (fillWidth <= 0) {
            return;
        }
        Bounds fill = new Bounds(x, y, fillWidth, barHeight);
        PaintColor trafficLight =
                HeapTrafficLights.colourFor(ratioBp, theme);
        canvas.fillRoundRect(fill, outer, trafficLight);
        canvas.strokeRoundRect(fill, outer,
                PaintColor.rgba(0xFF, 0xFF, 0xFF, ALPHA_OVERLAY), 1);
    }

    /**
     * Compact-theme variant of the bar, drawn as the frame renderer's
     * split bar.
     */
    private static void drawBarAt(HeapCard element, PaintCanvas canvas,
            ThemeSheet theme,
            int x, int y, int width, int height) {
        Bounds bounds =
                FrameRenderer.centerVertically(theme,
                        new Bounds(x, y, width, height));
        int barWidth = bounds.width();
        int ratioBp = element.getRatioBasisPoints();
        // Fill width uses the vertically centred bounds' width, not the width passed in; unlike
        // drawBar, a zero fill still calls drawSplitBar.
        int fillWidth = scaleByRatio(barWidth, ratioBp);
        PaintColor trafficLight =
                HeapTrafficLights.colourFor(ratioBp, theme);
        FrameRenderer.drawSplitBar(canvas, bounds, fillWidth,
                trafficLight, element.isEnabled());
    }

    private static void drawSubtitle(HeapCard element, PaintCanvas canvas,
            ThemeSheet theme,
            Bounds inset, MeasuredLayout layout,
            PaintColor bodyColor) {
        FontSpec smallBody = subtitleFont(theme);
        int ascent = canvas.metrics().ascent(smallBody);
        // The subtitle is top-aligned at its layout offset rather than centred, so its baseline
        // sits one ascent below that offset.
        int subtitleBaseline = inset.y() + layout.subtitleTop() + ascent;
        canvas.drawText(
                TextRun.of(element.getSubtitle()),
                inset.x(), subtitleBaseline, smallBody, bodyColor);
    }

    /**
     * Vertically centre a line of {@code glyphFont} inside a slot
     * spanning {@code [slotTop, slotTop + slotHeight)}, returning the
     * matching baseline.
     */
    private static int centeredTop(TextMetrics metrics,
            FontSpec glyphFont,
            int slotTop, int slotHeight) {
        int glyphHeight = metrics.height(glyphFont);
        int ascent = metrics.ascent(glyphFont);
        // Integer halving of the spare height floors odd differences: slot 20, glyph height 16 and
        // ascent 12 give top slotTop + 2 and baseline slotTop + 14.
        int top = slotTop + (slotHeight - glyphHeight) / 2;
        return top + ascent;
    }

    private static MeasuredLayout measureLayout(ThemeSheet theme,
            TextMetrics metrics) {
        FontSpec titleFont = titleFont(theme);
        FontSpec percentFont = percentFont(theme);
        FontSpec subtitleFont = subtitleFont(theme);
        int titleHeight = metrics.height(titleFont);
        // The title slot is as tall as the larger of the title and percent font heights.
        titleHeight = Math.max(titleHeight, metrics.height(percentFont));
        int subtitleHeight = metrics.height(subtitleFont);
        int gap = ThemeMetricsSpec.scale(theme, SMALL_GAP);
        int margin = ThemeMetricsSpec.scale(theme, MARGIN);
        // Rows stack as title slot, gap, bar, gap, subtitle: with slot 20, gap 4, bar 12 and
        // subtitle 16 the bar starts at 24, the subtitle at 40, total 56.
        int barInset = titleHeight + gap;
        int barHeight = margin;
        int subtitleInset = barInset + barHeight + gap;
        int height = subtitleInset + subtitleHeight;
        return new MeasuredLayout(
                titleHeight, barInset, barHeight, subtitleInset, height);
    }

    /** Scales {@code base} by a basis-point ratio, rounding to nearest. */
    static int scaleByRatio(int base, int ratio) {
        // Adds half of FULL_RATIO before dividing, so halves round up; the long product cannot
        // overflow and Math.min keeps the result at most base, e.g. base 332, ratio 4200 gives
        // (1394400 + 5000) / 10000 = 139.
        return (int) Math.min(base,
                ((long) base * ratio + HeapCard.FULL_RATIO / 2)
                        / HeapCard.FULL_RATIO);
    }

    private static FontSpec titleFont(
            ThemeSheet theme) {
        // Title and subtitle share SMALL_BODY_FONT; only the percent uses ACCENT_FONT.
        return (FontSpec) theme.get(StyleKeys.SMALL_BODY_FONT);
    }

    private static FontSpec percentFont(
            ThemeSheet theme) {
        return (FontSpec) theme.get(StyleKeys.ACCENT_FONT);
    }

    private static FontSpec subtitleFont(
            ThemeSheet theme) {
        return (FontSpec) theme.get(StyleKeys.SMALL_BODY_FONT);
    }

}
