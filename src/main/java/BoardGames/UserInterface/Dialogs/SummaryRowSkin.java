package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusIndicator;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.GradientStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.PanelSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartKinds;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SummaryChart;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Gradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientDirection;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.BackgroundStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ChartPalette;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StrokeStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.VisualTheme;
import BoardGames.UserInterface.Components.BoardOverlayPainter;
import BoardGames.UserInterface.Components.FrameRenderer;
import BoardGames.UserInterface.Themes.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless skin for the summary chart
 *
 */
final class SummaryRowSkin implements Skin<SummaryChart> {

    /** The minimum width, scaled by the theme. */
    private static final int MIN_WIDTH = 360;
    /** The minimum height, scaled by the theme. */
    private static final int MIN_HEIGHT = 116;
    /** The tint amount that derives the second phase color from the theme color. */
    private static final float DIM_FACTOR = 0.15f;
    /** The gradient style of the phase markers and legend swatches. */
    private static final GradientStyle SHADOW_COLOR = new GradientStyle(0.22f, 0.10f, 0.0f);
    /** The tint applied to the start of the selected marker's gradient. */
    private static final float HIGHLIGHT_AMOUNT = 0.08f;
    /** The shade amount for the divider lines between the phase columns. */
    private static final float SHADE_DARK = 0.25f;
    /** The alpha of the light companion line beside each divider. */
    private static final int SEPARATOR_ALPHA = 40;
    /** The base color of the light companion line. */
    private static final Color WHITE = Color.rgb(255, 255, 255);
    /** The gradient style of the centered-text cell background. */
    private static final GradientStyle BORDER_COLOR = new GradientStyle(0.06f, 0.06f, 0.0f);
    /** The legend swatch size and the smallest legend line height. */
    private static final int MIN_ROW_HEIGHT = 10;
    /** The legend swatch corner radius. */
    private static final int LINE_SPACING = 2;
    /** The space between a legend swatch and its label. */
    private static final int TEXT_PADDING = 6;
    /** The horizontal gap between legend labels. */
    private static final int ITEM_GAP = 16;
    /** The index that marks no selected element. */
    private static final long NO_INDEX = -1L;
    /** The alpha applied to the selected bar's color. */
    private static final int SELECTED_ALPHA = 230;

    /**
     * Creates a skin for the summary chart
     *
     * @return the accessible skin implementation
     */
    static SkinBinding<SummaryChart> create() {
        // Stateless, so this one instance can serve every summary chart bound to the summary kind.
        SummaryRowSkin skin = new SummaryRowSkin();

        return new SkinBinding<>(ChartKinds.SUMMARY, skin);
    }

    @Override
    public Size measureMinimum(SummaryChart model, MeasureContext context, SizeConstraints constraints) {
        VisualTheme theme = context.theme();
        Integer padding = theme.get(ThemeKeys.PADDING);
        Font font = (Font) theme.get(ThemeKeys.FONT);
        FontMetrics metrics = context.fontMetrics();
        List<MeasuredLabel> labels = measureLabels(model, metrics, font);
        int lineHeight = Math.max(MIN_ROW_HEIGHT, metrics.lineHeight(font));
        int lineGap = theme.get(ThemeKeys.LINE_GAP);
        // Gaps go only between labels: three labels give two gaps. Padding 8 and labels 100, 120
        // and 90 give 16 + 32 + 310 = 358, which the scaled minimum width then raises to at least
        // 360 scaled.
        int inlineWidth = padding * 2 + ITEM_GAP * (labels.size() - 1);

        for (MeasuredLabel label : labels) {
            inlineWidth += label.width();
        }

        inlineWidth = Math.max(ThemeMetricsSpec.scale(theme, MIN_WIDTH), inlineWidth);

        // The flow is laid out at the width the constraints allow, so the measured height includes
        // any wrapping that narrower width forces.
        int width = constraints.width().constrain((long) inlineWidth);
        // Floored at 0 so a width narrower than the padding never gives the flow a negative line
        // width.
        int textWidth = Math.max(0, width - 2 * padding);
        // The row height is the same as in paintRows, so measuring and painting wrap the labels
        // onto the same lines.
        FlowLayout flow = layoutFlow(labels, textWidth, lineHeight, lineGap);
        int labelHeight = flow.height();
        int svcHeight = ChartLabelLayout.getLargeSpacing(theme);
        int prevHeight = ChartLabelLayout.getMediumSpacing(theme);
        int nextHeight = ChartLabelLayout.getSmallSpacing(theme);
        // Top padding, the three spacings around the plot, the legend flow and bottom padding,
        // stacked vertically.
        int height = padding + svcHeight + prevHeight + nextHeight + labelHeight + padding;

        return constraints.constrain((long) width, (long) Math.max(ThemeMetricsSpec.scale(theme, MIN_HEIGHT), height));
    }

    @Override
    public void paint(SummaryChart model, Canvas canvas) {
        Rect bounds = model.bounds();

        // An empty bounds paints nothing, not even the focus frame.
        if (bounds.isEmpty()) {
            return;
        }

        VisualTheme theme = canvas.paintContext().theme();
        boolean compact = FrameRenderer.isCompactTheme(theme);

        if (compact) {
            int accentWidth = theme.get(ThemeKeys.ACCENT_WIDTH);

            FrameRenderer.drawFrame(canvas, bounds, accentWidth);
        } else {
            PanelSkin.paintPanel(canvas, bounds);
        }

        paintLabel(model, canvas, theme, bounds);

        Rect svcArea = model.plotBounds(theme);
        boolean samplesExist = model.hasSamples(theme);

        // Compact themes draw flat bars, other themes draw gradient columns with dividers, and a
        // chart without samples shows its empty text in the plot area instead.
        if (samplesExist && compact) {
            paintBars(model, canvas, theme, svcArea);
        } else if (samplesExist) {
            paintColumns(model, canvas, theme, svcArea);
        } else {
            paintCenteredText(canvas, theme, svcArea, model.emptyText());
        }

        // The legend is painted whether or not samples exist.
        paintRows(model, canvas, theme, bounds, svcArea);

        // Painted last so the focus frame lies over the plot and the legend.
        if (model.isFocused()) {
            BoardOverlayPainter.paintFrame(canvas, bounds);
        }
    }

    /**
     * Paints the recorded sequence as one colored bar per entry
     *
     * @param model the summary model
     * @param canvas the target canvas
     * @param theme the current visual theme
     * @param svcArea the plot area to fill
     */
    private static void paintBars(SummaryChart model, Canvas canvas, VisualTheme theme, Rect svcArea) {
        PhaseChartSource source = PhaseChartSource.fromSource(model);

        // Two clips are pushed: the reveal clip, then the rounded plot shape. Both pops below must
        // stay paired with these pushes.
        canvas.pushClip(animatedBounds(model, svcArea));
        canvas.pushRoundedClip(svcArea, 5);

        long selected = findSelectedIndex(model, canvas);
        List<Color> svcColour = resolveColors(theme);
        long length = model.elementCount();

        for (long currElemIdx = 0; currElemIdx < length; currElemIdx++) {
            Rect portion = model.elementBounds(theme, currElemIdx);

            if (portion.isEmpty()) {
                continue;
            }

            // Throws ArithmeticException if the phase exceeds the int range. The color list has
            // three entries, so the phase must be 0, 1 or 2.
            int phase = Math.toIntExact(source.phaseOf(currElemIdx));
            Color baseColor = svcColour.get(phase);
            // The selected bar keeps its phase color but drops to alpha 230, not a gradient
            // highlight.
            Color color = currElemIdx == selected ? ColorMath.withAlpha(baseColor, SELECTED_ALPHA) : baseColor;

            canvas.fillRect(portion, color);
        }

        canvas.popClip();
        canvas.popClip();
    }

    /**
     * Paints the chart's caption
     *
     * @param model the summary model
     * @param canvas the target canvas
     * @param theme the current visual theme
     * @param bounds the frame bounds
     */
    private static void paintLabel(SummaryChart model, Canvas canvas, VisualTheme theme, Rect bounds) {
        Integer padding = theme.get(ThemeKeys.PADDING);
        Font font = (Font) theme.get(ThemeKeys.FONT);
        Color text = (Color) theme.get(ThemeKeys.TEXT_COLOR);
        StyledText label = StyledText.of(model.title());
        int labelX = bounds.x() + padding;
        int baseline = bounds.y() + padding + canvas.fontMetrics().ascent(font);

        canvas.drawText(label, labelX, baseline, font, text);
    }

    /**
     * Paints the elements as three proportional color columns with dividers between them
     *
     * @param model the summary model
     * @param canvas the target canvas
     * @param theme the current visual theme
     * @param bounds the plot bounds
     */
    private static void paintColumns(SummaryChart model, Canvas canvas, VisualTheme theme, Rect bounds) {
        Integer edge = theme.get(ThemeKeys.STROKE_WIDTH);
        PhaseChartSource source = PhaseChartSource.fromSource(model);
        int valueCount = source.countAt(0L);
        int pendingCount = source.countAt(1L);
        int samplesQty = source.total();
        // The first divider closes phase 0. The second divider uses the running total of phases 0
        // and 1, so it closes phase 1. Both are used as absolute x coordinates.
        int firstPending = ChartLabelLayout.scaleByRatio(bounds, valueCount, samplesQty);
        int errCount = valueCount + pendingCount;
        int trueCount = ChartLabelLayout.scaleByRatio(bounds, errCount, samplesQty);

        canvas.pushClip(animatedBounds(model, bounds));
        canvas.pushRoundedClip(bounds, 5);

        long selected = findSelectedIndex(model, canvas);
        List<Color> svcColour = resolveColors(theme);
        long length = model.elementCount();

        for (long currElemIdx = 0; currElemIdx < length; currElemIdx++) {
            Rect portion = model.elementBounds(theme, currElemIdx);
            int phase = Math.toIntExact(source.phaseOf(currElemIdx));
            Color color = svcColour.get(phase);

            paintMarker(canvas, portion, color, currElemIdx == selected);
        }

        // Dividers are drawn after the markers and inside both clips, so they are revealed with
        // the animation.
        paintCursor(canvas, theme, bounds, firstPending);
        paintCursor(canvas, theme, bounds, trueCount);
        // The rounded clip is popped before the outline so the stroke is not cut by its own shape.
        // The reveal clip still applies, so the outline grows with the animation.
        canvas.popClip();
        canvas.strokeRoundedRect(bounds, 5,
                (Color) theme.get(ThemeKeys.OUTLINE_COLOR), edge);
        canvas.popClip();
    }

    /**
     * Returns the element that currently owns the visible selection
     *
     * @param model the summary model
     * @param canvas the target canvas
     * @return the selected element index, or {@code -1} when no element is selected
     */
    private static long findSelectedIndex(SummaryChart model, Canvas canvas) {
        // An explicit selection wins. The focused element counts only while the focus indicator is
        // visible. Otherwise the result is -1.
        long selected = model.selectedIndex();

        if (selected != NO_INDEX) {
            return selected;
        }

        if (!FocusIndicator.isVisible(canvas, model.isFocused())) {
            return NO_INDEX;
        }

        return model.focusedIndex();
    }

    /**
     * Paints one color marker; the selected marker's gradient starts lighter
     *
     * @param canvas the target canvas
     * @param bounds the marker bounds
     * @param color the phase color
     * @param selected {@code true} when the marker is the active selection
     */
    private static void paintMarker(Canvas canvas, Rect bounds, Color color, boolean selected) {
        if (bounds.isEmpty()) {
            return;
        }

        Gradient fill = SHADOW_COLOR.gradientFor(color);

        // Only the start of the gradient is lightened, by 0.08. The end color is kept, and the
        // gradient is rebuilt as vertical.
        if (selected) {
            Color highlighted = ColorMath.tint(fill.start(), HIGHLIGHT_AMOUNT);
            Color border = fill.end();

            fill = new Gradient(highlighted, border, GradientDirection.VERTICAL);
        }

        canvas.fillGradient(bounds, fill);
    }

    /**
     * Paints one divider line, skipped unless it lies strictly inside the bounds
     *
     * @param canvas the target canvas
     * @param theme the current visual theme
     * @param bounds the plot bounds whose height encloses the phase columns
     * @param coord the divider x coordinate, in absolute pixels
     */
    private static void paintCursor(Canvas canvas, VisualTheme theme, Rect bounds, int coord) {
        Integer edge = theme.get(ThemeKeys.STROKE_WIDTH);
        int graphLeft = bounds.x();
        int graphRight = bounds.x() + bounds.width();

        // A divider on either edge or outside the bounds is skipped, so it never doubles the
        // outline.
        if (coord <= graphLeft || coord >= graphRight) {
            return;
        }

        Color line = ColorMath.shade((Color) theme.get(ThemeKeys.OUTLINE_COLOR), SHADE_DARK);
        int top = bounds.y();
        int bottom = bounds.y() + bounds.height();

        canvas.drawLine(coord, top, coord, bottom, line, edge);

        Color toneLine = ColorMath.withAlpha(WHITE, SEPARATOR_ALPHA);

        // A faint white line one pixel to the right pairs with the dark divider.
        canvas.drawLine(coord + 1, top, coord + 1, bottom, toneLine, edge);
    }

    /**
     * Paints centered text inside a framed cell
     *
     * @param canvas the target canvas
     * @param theme the current visual theme
     * @param bounds the cell bounds
     * @param source the text to center
     */
    private static void paintCenteredText(Canvas canvas, VisualTheme theme, Rect bounds, StyledText source) {
        Integer edge = theme.get(ThemeKeys.STROKE_WIDTH);

        if (FrameRenderer.isCompactTheme(theme)) {
            BackgroundStyle background = theme.get(ThemeKeys.CELL_BACKGROUND);
            StrokeStyle stroke = theme.get(ThemeKeys.CELL_STROKE);

            canvas.fillRoundedRect(bounds, 5, background.color());
            canvas.strokeRoundedRect(bounds, 5, stroke.color(), edge);
        } else {
            Color shadow = (Color) theme.get(ThemeKeys.CELL_FILL_COLOR);
            Gradient style = BORDER_COLOR.gradientFor(shadow);

            // The gradient is clipped to the rounded cell. The outline is stroked after the pop so
            // it is not clipped.
            canvas.pushRoundedClip(bounds, 5);
            canvas.fillGradient(bounds, style);
            canvas.popClip();
            canvas.strokeRoundedRect(bounds, 5,
                    (Color) theme.get(ThemeKeys.OUTLINE_COLOR), edge);
        }

        Font font = (Font) theme.get(ThemeKeys.FONT);
        Color text = (Color) theme.get(ThemeKeys.CELL_TEXT_COLOR);
        int textWidth = canvas.textWidth(source, font);
        int textHeight = canvas.fontMetrics().ascent(font);
        // Centers the ascent vertically and lifts it 2 px. For y 0, height 40 and ascent 12, the
        // baseline is (40 + 12) / 2 - 2 = 24.
        int baseline = bounds.y() + (bounds.height() + textHeight) / 2 - 2;

        canvas.drawText(source, bounds.x() + (bounds.width() - textWidth) / 2, baseline, font, text);
    }

    /**
     * Paints the three legend rows in a wrapping flow below the plot
     *
     * @param model the summary model
     * @param canvas the target canvas
     * @param theme the current visual theme
     * @param bounds the frame bounds
     * @param svcArea the plot area above the rows
     */
    private static void paintRows(SummaryChart model, Canvas canvas, VisualTheme theme, Rect bounds, Rect svcArea) {
        Integer padding = theme.get(ThemeKeys.PADDING);
        Font font = (Font) theme.get(ThemeKeys.FONT);
        FontMetrics metrics = canvas.fontMetrics();
        // The ascent places the baseline and centers the swatch. The row height, as in
        // measureMinimum, spaces the wrapped lines.
        int lineHeight = metrics.ascent(font);
        int rowHeight = Math.max(MIN_ROW_HEIGHT, metrics.lineHeight(font));
        Integer lineGap = theme.get(ThemeKeys.LINE_GAP);
        int textWidth = Math.max(0, bounds.width() - 2 * padding);
        List<MeasuredLabel> labels = measureLabels(model, metrics, font);
        FlowLayout flow = layoutFlow(labels, textWidth, rowHeight, lineGap);
        List<FlowItem> items = flow.items();
        List<Color> svcColour = resolveColors(theme);
        int smallSpacing = ChartLabelLayout.getSmallSpacing(theme);
        // The legend starts one small spacing below the bottom of the plot.
        int gridY = svcArea.y() + svcArea.height() + smallSpacing;
        int columnX = bounds.x() + padding;

        for (int rowIdx = 0; rowIdx < items.size(); rowIdx++) {
            FlowItem svcColourItem = items.get(rowIdx);
            MeasuredLabel label = svcColourItem.label();
            int itemX = columnX + svcColourItem.x();
            int itemY = gridY + svcColourItem.y();
            int baselineY = itemY + lineHeight;
            // Centers the 10 px swatch on the ascent: an ascent of 14 gives an offset of 2. An
            // ascent below 10 moves the swatch above the line top.
            int swatchY = itemY + (lineHeight - MIN_ROW_HEIGHT) / 2;
            // Colors are taken by row index, which relies on the flow keeping one item per label
            // in phase order.
            Color color = svcColour.get(rowIdx);

            // The room left is measured from the item's start to the end of the line.
            paintRow(canvas, theme, font, itemX, baselineY, swatchY, color, label, textWidth - svcColourItem.x());
        }
    }

    /**
     * Measures every legend label once for both the minimum size and the paint pass
     *
     * @param model the summary model
     * @param metrics the font metrics
     * @param font the label font
     * @return the measured labels in phase order
     */
    private static List<MeasuredLabel> measureLabels(
            SummaryChart model,
            FontMetrics metrics,
            Font font) {
        PhaseChartSource source = PhaseChartSource.fromSource(model);
        ArrayList<MeasuredLabel> labels = new ArrayList<>(3);

        // Phases 0 to 2 inclusive. Three labels in the same order as resolveColors.
        for (long phase = 0L; phase <= 2L; phase++) {
            String text = source.describePhase(phase);

            labels.add(measureLabel(text, metrics, font));
        }

        return labels;
    }

    /**
     * Measures one legend label together with the colored swatch and its gap
     *
     * @param text the label text
     * @param metrics the font metrics
     * @param font the label font
     * @return the measured label
     */
    private static MeasuredLabel measureLabel(String text, FontMetrics metrics, Font font) {
        char[] chars = text.toCharArray();
        // The width reserves the 10 px swatch and its 6 px gap before the text: text 60 px wide
        // measures 76.
        int labelPadding = MIN_ROW_HEIGHT + TEXT_PADDING;
        int width = labelPadding + metrics.charsWidth(font, chars, 0, chars.length);
        StyledText label = StyledText.of(text);

        return new MeasuredLabel(label, width);
    }

    /**
     * Lays out labels in a left-to-right flow that wraps to the next line when width is exhausted
     *
     * @param labels the measured labels in phase order
     * @param maxWidth the line width
     * @param lineHeight the visual height of one line
     * @param lineGap the extra space between lines
     * @return the placed items and the total visual height
     */
    private static FlowLayout layoutFlow(
            List<MeasuredLabel> labels,
            int maxWidth,
            int lineHeight,
            int lineGap) {
        int labelCount = labels.size();
        ArrayList<FlowItem> items = new ArrayList<>(labelCount);
        int itemX = 0;
        int itemY = 0;

        for (MeasuredLabel label : labels) {
            int svcColourWidth = label.width();

            // A line wraps only when it already holds an item, so a label wider than the line
            // still goes on its own line and overflows rather than looping. For width 200 and
            // labels 90, 80 and 70, the third label wraps, since the next x is 202.
            if (itemX > 0 && svcColourWidth > maxWidth - itemX) {
                itemX = 0;
                itemY += lineHeight + lineGap;
            }

            items.add(new FlowItem(label, itemX, itemY));
            // The gap is added after every item, so only the next item itself has to fit in the
            // remaining width.
            itemX += svcColourWidth + ITEM_GAP;
        }

        // The last line adds no line gap. An empty list still reports one line height.
        return new FlowLayout(items, itemY + lineHeight);
    }

    /**
     * Paints one color swatch and its label
     *
     * @param canvas the target canvas
     * @param theme the current visual theme
     * @param font the label font
     * @param x the row x coordinate
     * @param textY the text baseline
     * @param swatchY the swatch top edge
     * @param color the phase color
     * @param label the prepared label
     * @param maxTextWidth the room available for the swatch and text
     */
    private static void paintRow(Canvas canvas, VisualTheme theme, Font font, int x, int textY, int swatchY, Color color,
                                 MeasuredLabel label, int maxTextWidth) {
        Gradient shadow = SHADOW_COLOR.gradientFor(color);
        Rect swatchBounds = new Rect(
                x,
                swatchY,
                MIN_ROW_HEIGHT,
                MIN_ROW_HEIGHT);

        if (FrameRenderer.isCompactTheme(theme)) {
            canvas.fillRoundedRect(swatchBounds, 2, color);
        } else {
            canvas.fillRoundedGradient(swatchBounds, 2, shadow);
        }

        // Text room excludes the swatch and its gap and is floored at 0.
        canvas.drawTextClipped(label.text(), x + MIN_ROW_HEIGHT + TEXT_PADDING, textY, font,
                (Color) theme.get(ThemeKeys.TEXT_COLOR),
                Math.max(0, maxTextWidth - MIN_ROW_HEIGHT - TEXT_PADDING));
    }

    /**
     * Returns the chart bounds narrowed by the reveal animation progress
     *
     * @param model the summary model
     * @param bounds the final plot bounds
     * @return the animated clip bounds
     */
    private static Rect animatedBounds(SummaryChart model, Rect bounds) {
        float progress = model.revealProgress();
        float animationState = 1.0f - progress;
        // Quadratic ease-out: progress 0.5 shows 0.75 of the width, and progress 0 shows none.
        float staticProgress = 1.0f - animationState * animationState;
        int graphX = bounds.x();
        // One pixel is added above and below so strokes on the plot's top and bottom edges are not
        // clipped.
        int graphY = bounds.y() - 1;
        int graphWidth = bounds.width();
        int graphHeight = bounds.height() + 2;
        Rect graphFrameBounds = new Rect(graphX, graphY, graphWidth, graphHeight);

        if (staticProgress >= 1.0f) {
            return graphFrameBounds;
        }

        int visibleWidth = Math.round(graphWidth * staticProgress);

        return new Rect(graphX, graphY, visibleWidth, graphHeight);
    }

    /**
     * Returns the three phase colors for the current theme
     *
     * @param theme the current visual theme
     * @return the phase colors in phase index order
     */
    private static List<Color> resolveColors(VisualTheme theme) {
        // The list order is the phase order: phase 0, phase 1, phase 2.
        if (FrameRenderer.isCompactTheme(theme)) {
            Color success = FrameRenderer.getAccentColor(theme);
            ChartPalette palette = theme.get(ThemeKeys.CHART_PALETTE);

            return List.of(success, palette.secondary(), palette.tertiary());
        }

        Color success = ThemeColors.fromTheme(theme);
        Color pending = resolveDimColor(theme);

        return List.of(success, pending, (Color) theme.get(ThemeKeys.MUTED_COLOR));
    }

    /**
     * Returns the second phase color, derived from the theme's secondary color
     *
     * @param theme the current visual theme
     * @return the derived phase color
     */
    private static Color resolveDimColor(VisualTheme theme) {
        Color sourceColour = (Color) theme.get(ThemeKeys.SECONDARY_COLOR);

        // Lightens the secondary color by 0.15 to give the second phase its color.
        return ColorMath.tint(sourceColour, DIM_FACTOR);
    }

}
