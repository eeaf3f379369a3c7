package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.RendererAdapterBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.AreaFills;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusRings;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.PanelBackgrounds;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ControlKinds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeFactory;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Themes.ThemeColors;

/** Renders a chart control as a filled line series with markers, gridlines and a peak callout. */
public final class ChartRenderer implements ControlRenderer<ChartControl> {

    /**
     * Preferred size in unscaled units; measure scales both by the theme.
     */
    public static final int PREFERRED_WIDTH = 320;
    public static final int PREFERRED_HEIGHT = 160;

    private static final int BAR_WIDTH = 70;
    /** Most category markers drawn; beyond this none are drawn. */
    private static final int MAX_MARKERS = 80;
    /** Half-size of each category marker. */
    private static final int MARKER_RADIUS = 3;
    /** Half-size of the selected and peak markers. */
    private static final int MARKER_INSET = 4;
    /** Gap between a marker or gridline and its label. */
    private static final int LABEL_INSET = 4;
    /** Right margin the peak callout keeps from the component edge. */
    private static final int LABEL_MARGIN = 12;
    /** Width passed to the focus ring painter. */
    private static final int OUTLINE_WIDTH = 2;
    /** Sentinel: no selected category. */
    private static final long NO_INDEX = -1L;

    /**
     * Builds the registration of this renderer for chart controls.
     *
     * @return the chart renderer registration
     */
    public static RendererAdapterBuilder<ChartControl> createRenderer() {
        // The renderer keeps no instance state, so this one instance serves every chart control of
        // this kind.
        ChartRenderer renderer = new ChartRenderer();
        return new RendererAdapterBuilder<>(ControlKinds.CHART, renderer);
    }

    /** {@inheritDoc} */
    @Override
    public Size measure(ChartControl model, RenderHost host, SizeFactory sizeFactory) {
        // The measured size depends only on the theme scale, never on the chart's data.
        ThemeSheet theme = host.theme();
        return sizeFactory.of(
                ThemeMetrics.scale(theme, PREFERRED_WIDTH),
                ThemeMetrics.scale(theme, PREFERRED_HEIGHT));
    }

    /** {@inheritDoc} */
    @Override
    public void paint(ChartControl model, Canvas canvas) {
        Rect bounds = model.bounds();
        // Empty bounds paint nothing at all, not even the focus ring.
        if (bounds.isEmpty()) {
            return;
        }
        ThemeSheet theme = canvas.environment().theme();
        // The chart draws its own frame and focus ring.
        boolean disabled = !FocusRings.isFocusVisible(canvas, model.isFocused());
        // Compact themes get a bordered frame instead of the panel background.
        if (FrameRenderer.isCompactTheme(theme)) {
            FrameRenderer.drawFrame(canvas, bounds, theme.get(StyleKeys.BORDER_WIDTH));
        } else {
            PanelBackgrounds.paint(canvas, bounds, disabled);
        }

        RatingChart chart = RatingChart.of(model);
        RatingChartData data = chart.getSeries();
        // With no points, only the empty text and the focus ring are drawn, with no gridlines.
        if (!data.hasPoints()) {
            drawLabel(canvas, theme, bounds, model.emptyText());
            drawOutline(model, canvas, theme, bounds);
            return;
        }

        Rect plot = model.plotBounds(theme);
        // When the plot area is too small, only the frame and focus ring remain.
        if (!model.hasPlotArea(theme)) {
            drawOutline(model, canvas, theme, bounds);
            return;
        }

        ChartScale scale = chart.getAxis();

        // The series is revealed by clipping it to a region that widens
        // with the eased progress.
        drawColumnBars(model, canvas, theme, scale, bounds, plot);
        canvas.pushClip(BoardPaintUtils.scaleWidth(
                bounds, easedProgress(model), ChartLayout.axisWidth(theme)));

        int count = data.count();
        // Both arrays are shared by the area fill and the polyline, so the fill and the line
        // follow the same points.
        int[] xs = new int[count];
        int[] ys = new int[count];
        for (int index = 0; index < count; index++) {
            xs[index] = ChartLayout.categoryToX(plot, count, index);
            ys[index] = ChartLayout.valueToY(data.valueAt(index), scale, plot);
        }
        Color color = ThemeColors.fromTheme(theme);
        // The fill goes first so the polyline and markers are drawn over it.
        AreaFills.fillUnder(canvas, color, plot, xs, ys, count, bounds.y(), BAR_WIDTH);
        BoardPaintUtils.drawPolyline(canvas, xs, ys, color);
        drawMarkers(canvas, theme, data, scale, plot);
        // A flat series gets no peak callout. drawSelectedMarker applies the same test.
        if (!data.isFlat()) {
            drawCallout(canvas, theme, data, scale, bounds, plot, chart.getHeaderText());
        }

        // Restore the clip so the selected marker and focus ring are not clipped.
        canvas.popClip();
        // Drawn after the clip is popped, so the selected marker shows fully even partway through
        // the reveal.
        drawSelectedMarker(model, canvas, theme, data, scale, plot);
        drawOutline(model, canvas, theme, bounds);
    }

    /**
     * Eases the linear reveal progress with an ease-out quadratic:
     * 1 - (1 - t)^2.
     *
     * @param model the chart control
     * @return the eased 0..1 reveal progress
     */
    private static float easedProgress(final ChartControl model) {
        // For example, progress 0.5 gives remaining 0.5, and the result is 1 - 0.25 = 0.75.
        // Progress 0 and 1 map to 0 and 1.
        float remaining = 1f - model.revealProgress();
        return 1f - remaining * remaining;
    }

    /** Draws the given text centred in the bounds. */
    private static void drawLabel(
            final Canvas canvas, final ThemeSheet theme,
            final Rect bounds, final DisplayText text) {
        Font font = (Font) theme.get(StyleKeys.LABEL_FONT);
        int width = canvas.textWidth(text, font);
        FontMetrics metrics = canvas.fontMetrics();
        int textHeight = metrics.ascent(font);
        // Centre vertically on the ascent, nudged up by two pixels.
        int selectionHeight = bounds.height() + textHeight;
        // Text wider than the bounds starts left of bounds.x().
        int drawTx = bounds.x() + (bounds.width() - width) / 2;
        int drawTy = bounds.y() + selectionHeight / 2 - 2;
        canvas.drawText(text, drawTx, drawTy, font, (Color) theme.get(StyleKeys.TEXT_COLOR));
    }

    /** Draws the horizontal gridlines across the plot, each with its value
     * label to the left of the plot. */
    private static void drawColumnBars(
            final ChartControl model, final Canvas canvas, final ThemeSheet theme,
            final ChartScale scale, final Rect bounds, final Rect plot) {
        Integer lineWidth = theme.get(StyleKeys.HAIRLINE_WIDTH);
        Color axisColor = (Color) theme.get(StyleKeys.GRID_COLOR);
        // Compact themes replace the grid colour with the muted frame colour.
        if (FrameRenderer.isCompactTheme(theme)) {
            axisColor = FrameRenderer.getMutedColor(theme);
        }
        Color valueColor = (Color) theme.get(StyleKeys.TEXT_COLOR);
        Font valueFont = (Font) theme.get(StyleKeys.LABEL_FONT);
        int lineX0 = plot.x();
        int lineX1 = plot.x() + plot.width();
        int minValue = scale.minimum();
        int maxValue = scale.maximum();
        long lineCount = model.gridLineCount();
        int labelHeight = canvas.fontMetrics().ascent(valueFont);
        for (long index = 0; index < lineCount; index++) {
            int lineY = ChartLayout.scaleToY(
                    model.gridLineValue(index), minValue, maxValue, plot);
            canvas.drawLine(lineX0, lineY, lineX1, lineY, axisColor, lineWidth);
            DisplayText valueLabel = model.getGridLabel(index);
            int labelWidth = canvas.textWidth(valueLabel, valueFont);
            // Labels end LABEL_INSET + 2 pixels left of the plot. With plot x 50 and label width
            // 30, labelX = 50 - 4 - 2 - 30 = 14. A wider label is pinned to the component's left
            // edge and may then run into the plot.
            int labelX = Math.max(bounds.x(),
                    lineX0 - LABEL_INSET - 2 - labelWidth);
            // The baseline sits half an ascent below the line, minus one pixel, so the label is
            // centred on its gridline.
            canvas.drawText(valueLabel, labelX,
                    lineY + labelHeight / 2 - 1, valueFont, valueColor);
        }
    }

    /** Draws a small marker at each category, unless the series is too wide to mark.
     *
     * @param canvas the destination canvas
     * @param theme the resolved theme
     * @param data the derived chart data
     * @param scale the value scale
     * @param plot the plot area
     */
    private static void drawMarkers(
            final Canvas canvas, final ThemeSheet theme,
            final RatingChartData data, final ChartScale scale,
            final Rect plot) {
        int count = data.count();
        // Above MAX_MARKERS no markers are drawn at all; the first ones are not drawn on their
        // own.
        if (count > MAX_MARKERS) {
            return;
        }
        Color color = ThemeColors.fromTheme(theme);
        // The marker diameter is twice the radius: 6 pixels.
        int size = MARKER_RADIUS * 2;
        for (int index = 0; index < count; index++) {
            int centerX = ChartLayout
                    .categoryToX(plot, count, index);
            int centerY = ChartLayout
                    .valueToY(data.valueAt(index), scale, plot);
            canvas.fillOval(
                    new Rect(centerX - MARKER_RADIUS, centerY - MARKER_RADIUS, size, size),
                    color);
        }
    }

    /** Marks the peak point and labels it in the highlight color.
     *
     * @param canvas the destination canvas
     * @param theme the resolved theme
     * @param data the derived chart data
     * @param scale the value scale
     * @param bounds the full component bounds
     * @param plot the plot area
     * @param text the callout text
     */
    private static void drawCallout(
            final Canvas canvas, final ThemeSheet theme,
            final RatingChartData data, final ChartScale scale,
            final Rect bounds, final Rect plot,
            final String text) {
        Integer outline = theme.get(StyleKeys.HAIRLINE_WIDTH);
        int peak = data.peakIndex();
        int count = data.count();
        int peakX = ChartLayout.categoryToX(plot, count, peak);
        int peakY = ChartLayout.valueToY(data.valueAt(peak), scale, plot);
        Color novelty = (Color) theme.get(StyleKeys.HIGHLIGHT_COLOR);
        // An 8-pixel oval offset by 4 is centred on the peak, matching the MARKER_INSET half-size.
        int size = 8;
        Rect marker = new Rect(peakX - 4, peakY - 4, size, size);
        canvas.fillOval(marker, novelty);
        canvas.strokeOval(marker, (Color) theme.get(StyleKeys.OUTLINE_COLOR), outline);

        DisplayText callout = DisplayText.of(text);
        Font font = (Font) theme.get(StyleKeys.LABEL_FONT);
        int calloutWidth = canvas.textWidth(callout, font);
        FontMetrics metrics = canvas.fontMetrics();
        int ascent = metrics.ascent(font);
        // The descent is taken as line height minus ascent, for the label background.
        int descent = metrics.lineHeight(font) - ascent;
        int drawX = peakX + LABEL_INSET + 4;
        // The callout flips to the left of the peak if it would cross the right margin. The left
        // side is not checked.
        if (drawX + calloutWidth > bounds.x() + bounds.width() - LABEL_MARGIN) {
            drawX = peakX - calloutWidth - LABEL_INSET - 4;
        }
        int drawY = peakY - LABEL_INSET - 4;
        // If the baseline above the peak would come within ascent + 2 of the top edge, the callout
        // moves below the peak.
        if (drawY < bounds.y() + ascent + 2) {
            drawY = peakY + ascent + LABEL_INSET + 4;
        }
        BoardPaintUtils.drawLabel(
                canvas, theme, callout, calloutWidth, drawX, drawY,
                ascent, descent, novelty, font);
    }

    /**
     * Marks the selected point, preferring the keyboard index over the
     * committed selection. While the peak callout shows, the peak is marked
     * in the highlight color.
     */
    private static void drawSelectedMarker(
            final ChartControl model, final Canvas canvas,
            final ThemeSheet theme, final RatingChartData data,
            final ChartScale scale, final Rect plot) {
        long kb = model.keyboardIndex();
        // Any keyboard index other than NO_INDEX wins, and the committed selection is used only
        // otherwise.
        long index = kb != NO_INDEX ? kb : model.selectedIndex();
        if (index == NO_INDEX) {
            return;
        }
        int count = data.count();
        // An index at or past the point count draws nothing.
        if (index >= count) {
            return;
        }
        int target = Math.toIntExact(index);
        // Uses the same flat test as the callout, so the peak keeps the highlight colour only
        // while the callout is shown.
        boolean pending = !data.isFlat()
                && target == data.peakIndex();
        Color ringColor = pending ? (Color) theme.get(StyleKeys.HIGHLIGHT_COLOR) : ThemeColors.fromTheme(theme);
        BoardPaintUtils.drawCircleBadge(
                canvas, ringColor,
                ChartLayout.categoryToX(plot, count, target), ChartLayout
                        .valueToY(data.valueAt(target), scale, plot), MARKER_INSET);
    }

    /** Draws the focus ring when the chart is focused.
     *
     * @param model the chart control
     * @param canvas the destination canvas
     * @param theme the resolved theme
     * @param bounds the component bounds
     */
    private static void drawOutline(
            final ChartControl model, final Canvas canvas,
            final ThemeSheet theme, final Rect bounds) {
        // This tests isFocused, whereas the background choice in paint uses isFocusVisible.
        if (model.isFocused()) {
            FocusRings.draw(
                    canvas, bounds, theme.get(StyleKeys.BORDER_WIDTH),
                    OUTLINE_WIDTH, false);
        }
    }
}
