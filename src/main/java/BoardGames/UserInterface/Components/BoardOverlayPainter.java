/*
 * Paints the layers of a value chart drawn over a board: a theme-dependent background and frame, a
 * dashed centre line, the area between a percent series and that centre line, the series polyline
 * with its dots, weight-sized selection markers, a cursor or highlight line at one index, and a
 * centred label. All painting methods are static and share only the constants below. The theme
 * comes either from the canvas context or from the caller. Series indices run from 0 to size
 * inclusive, x positions come from RectMath.positionForValue and y positions from
 * RectMath.positionForPercent. The Bounds overloads at the end only convert to Rect and delegate.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.DefaultSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FramePainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowIndex;
import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientPaint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientDirection;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontSpecBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttribute;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttributeValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.AlphaColors;
import BoardGames.UserInterface.Themes.ThemeColors;

/**
 * Utility painter for board overlays.
 */
public final class BoardOverlayPainter
{
    /**
     * Private so the class is never instantiated; it only holds static painting routines.
     */
    private BoardOverlayPainter()
    {
    }

    /**
     * Dash geometry shared by the dashed lines, the arrow head and the marker radius cap: a dash
     * of SegmentSplit pixels is followed by a gap of HalfSpan pixels.
     */
    private static final int SegmentSplit = 4;
    private static final int HalfSpan = 3;
    /**
     * The 7-pixel dash period of paintSegmentRow, also the upper cap of markRadius.
     */
    private static final int TickStep = HalfSpan + SegmentSplit;
    /**
     * Alpha out of 255 given to the highlight line colour in paintHighlight, about 60 percent
     * opacity.
     */
    private static final int MarkerAlpha = 153;

    /**
     * Creates the themed overlay canvas render.
     */
    public static FontSpec themedRender(ThemeSheet theme)
    {
        // Compact themes use the overlay font as is; other themes get the same font with the
        // overlay text style switched on.
        FontSpec clear = theme.get(StyleKeys.OVERLAY_FONT);

        if (FrameRenderer.isCompactTheme(theme))
        {
            return clear;
        }

        return new FontSpecBuilder(clear)
                .derive(TextAttribute.OVERLAY_STYLE, TextAttributeValue.ENABLED);
    }

    /**
     * Paints the overlay background.
     */
    public static void paintBackground(Canvas canvas, Rect bounds)
    {

        ThemeSheet theme = canvas.context().theme();

        // Non-compact themes use the default skin background; compact ones draw a frame with the
        // theme's frame radius instead.
        if (!FrameRenderer.isCompactTheme(theme))
        {
            DefaultSkin.paintBackground(canvas, bounds);
        }
        else
        {
            FrameRenderer.drawFrame(canvas, bounds, theme.get(StyleKeys.FRAME_RADIUS));
        }
    }

    /**
     * Paints an outline frame around the overlay bounds.
     */
    public static void paintFrame(Canvas canvas, Rect bounds)
    {

        ThemeSheet theme = canvas.context().theme();

        // Mirrors paintBackground: the default skin border for normal themes, a FramePainter frame
        // with the theme radius for compact ones.
        if (!FrameRenderer.isCompactTheme(theme))
        {
            DefaultSkin.paintBorder(canvas, bounds);
        }
        else
        {
            FramePainter.paintFrame(canvas, bounds, theme.get(StyleKeys.FRAME_RADIUS), 2, false);
        }
    }

    /**
     * Paints centerline with a subtle dash pattern.
     */
    public static void paintGridLines(Canvas canvas, ThemeSheet theme, Rect bounds)
    {

        Integer lineWidth = theme.get(StyleKeys.LINE_WIDTH);

        Color color = theme.get(StyleKeys.GRID_COLOR);

        // Compact themes replace the grid colour with the theme's muted colour.
        if (FrameRenderer.isCompactTheme(theme))
        {
            color = FrameRenderer.getMutedColor(theme);
        }

        int y = RectMath.centerY(bounds);
        // Draws a dash from x to x+3 every 6 pixels along the vertical centre, with each end
        // clamped to the last column inside the bounds. Example: x from 0 and width 10 give dashes
        // 0–3 and 6–9.
        for (int x = bounds.x(); x < bounds.x() + bounds.width(); x += 6)
        {
            canvas.drawLine(x, y, Math.min(bounds.x() + bounds.width() - 1, x + HalfSpan), y, color, lineWidth);
        }
    }

    /**
     * Alpha values for the fill: 77 at the outer edge of each half, 13 at the centre line. The
     * compact theme's flat fill uses 77 throughout.
     */
    private static final int UpperMidpoint = 77;
    private static final int LowerMidpoint = 13;

    /**
     * Fills the column strip from x0 to x1 between the series height value and the pivot line,
     * coloured by the side of the pivot the value lies on. Example: bounds y 0 and height 100,
     * pivot 50, value 20 give a rectangle from y 20 to 50 in aboveColor, with the gradient range
     * taken over the whole upper half 0..50.
     */
    private static void paintRange(Canvas canvas, Rect bounds, int pivot, Color aboveColor, Color belowColor, int x0, int x1, int value)
    {
        int width = x1 - x0;

        if (width <= 0)
        {
            return;
        }

        // Screen y grows downward, so a value smaller than the pivot lies above the centre line.
        int side = value < pivot ? -1 : +1;

        int absStart = side == -1 ? value : pivot;
        int absEnd = side == -1 ? pivot : value;

        int extent = absEnd - absStart;

        // A value equal to the pivot leaves no area to fill.
        if (extent <= 0)
        {
            return;
        }

        Color color = side == -1 ? aboveColor : belowColor;

        Rect span = new Rect(x0, absStart, width, extent);

        ThemeSheet theme = canvas.context().theme();

        if (FrameRenderer.isCompactTheme(theme))
        {
            canvas.fillArea(span, AlphaColors.withAlpha(color, UpperMidpoint));
            return;
        }

        // The gradient range spans the whole half from the outer edge to the pivot, with the
        // stronger alpha at the edge; the filled span's two stops are looked up in that range at
        // absStart and absEnd.
        int start = (side == -1) ? bounds.y() : pivot;
        int end = (side == -1) ? pivot : bounds.y() + bounds.height();

        int alphaStart = (side == -1) ? UpperMidpoint : LowerMidpoint;
        int alphaEnd = (side == -1) ? LowerMidpoint : UpperMidpoint;

        Color colorStart = BoardPaintUtils.interpolateStop(color, start, end, alphaStart, alphaEnd, absStart);
        Color colorEnd = BoardPaintUtils.interpolateStop(color, start, end, alphaStart, alphaEnd, absEnd);

        GradientPaint glow = new GradientPaint(colorStart, colorEnd, GradientDirection.VERTICAL);

        canvas.fillArea(span, glow);
    }

    /**
     * Draws a dashed line from (x0, v0) to (x1, v1): 4-pixel dashes start every 7 pixels, each
     * end's y interpolated along the full segment. Example: width 16 gives dashes over 0–4, 7–11
     * and 14–16, the last cut short by the min.
     */
    private static void paintSegmentRow(Canvas canvas, Color color, int x0, int v0, int x1, int v1)
    {
        Integer lineWidth = canvas.context().theme().get(StyleKeys.LINE_WIDTH);

        int width = x1 - x0;

        if (width <= 0)
        {
            return;
        }

        for (int x = 0; x < width; x += TickStep)
        {
            int x_end = Math.min(width, x + SegmentSplit);

            int y0 = BoardPaintUtils.interpolateValue(v0, v1, x, width);
            int y1 = BoardPaintUtils.interpolateValue(v0, v1, x_end, width);

            canvas.drawLine(x0 + x, y0, x0 + x_end, y1, color, lineWidth);
        }
    }

    /**
     * Bounds for pickColor: values above 55 take the high colour, below 45 the low colour, and 45
     * to 55 inclusive the neutral colour.
     */
    private static final int LowerThreshold = 45;
    private static final int UpperThreshold = 55;

    /**
     * The radius grows with the square root of the weight over 100, is added to 3, rounded and
     * capped at 7. Example: weight 400 gives 3 + 2 = 5; weight 10000 would give 13 and is capped
     * to 7.
     */
    static int markRadius(int weight)
    {
        return Math.min(HalfSpan + SegmentSplit, (int) Math.round(HalfSpan + Math.sqrt(weight / 100.0)));
    }

    /**
     * Caps and doubles before rounding, so the result can be odd where markRadius times 2 cannot.
     * Example: weight 25 gives 3.5 × 2 = 7, whereas markRadius rounds 3.5 to 4 and gives 8.
     */
    private static int markDiameter(int weight) { return (int) Math.round(Math.min(7.0, HalfSpan + Math.sqrt(weight / 100.0)) * 2.0); }

    /**
     * Fills a downward-pointing triangle below y wave centred on x, one row per pixel: widths 7,
     * 5, 3 and 1 for offsets 0 to 3.
     */
    private static void paintArrowHead(Canvas canvas, Color color, int x, int wave)
    {
        int base = HalfSpan;

        int step = 0;

        for (int offset = step; offset <= base; offset++)
        {
            int half = base - offset;
            int width = half * 2 + 1;

            canvas.fillRect(x - half, wave + offset, width, 1, color);
        }
    }

    private static Color pickColor(int value, Color top, Color bottom, Color middle)
    {
        if (value > UpperThreshold)
        {
            return top;
        }

        if (value < LowerThreshold)
        {
            return bottom;
        }

        return middle;
    }

    /**
     * Lays out an overlay label centred within the given bounds, never starting left of them.
     */
    public static LabelBounds layoutLabel(Canvas canvas, ThemeSheet theme, Rect bounds, TextContent text, FontSpec font)
    {
        int textWidth = canvas.measureText(text, font);
        int textHeight = canvas.fontMetrics().height(font);

        // When the text is wider than the bounds, the negative margin clamps to 0, so the label
        // starts at the left edge. Example: width 100 and text 40 give an offset of 30; text 120
        // gives -20, halved to -10, clamped to 0.
        int xUnclamped = bounds.width() - textWidth;
        int x = bounds.x() + Math.max(0, xUnclamped / 2);

        int trim = ThemeMetricsSpec.scale(theme, 2);
        // Places the text half its height below the centre of the bounds, raised by 2 theme-scaled
        // pixels.
        int y = bounds.y() + (bounds.height() + textHeight) / 2 - trim;

        return new LabelBounds(x, y, textWidth, textHeight);
    }

    /**
     * Fills the area between the series and the centre line of the bounds.
     */
    public static void paintConnections(Canvas canvas, MarkerStyle style, PointSeries series, Rect bounds)
    {
        // The centre line is the baseline: columns are filled between it and the series, in
        // aboveColor above it and belowColor below it.
        int pivot = RectMath.centerY(bounds);

        Color aboveColor = style.aboveColor();
        Color belowColor = style.belowColor();

        final int count = series.size();
        int x0 = 0;
        int v0 = 0;

        boolean pending = false;

        int end = bounds.x() + bounds.width();

        // Walks every pixel column and merges consecutive columns with the same interpolated y
        // into one run, so paintRange fills one rectangle per run rather than one per pixel.
        for (int pixel = bounds.x(); pixel < end; pixel++)
        {
            int value = valueAtPosition(series, bounds, count, pixel);

            // Integer.MIN_VALUE is valueAtPosition's marker for a column with no value; columns
            // exactly on the pivot have nothing to fill.
            boolean draw = value != Integer.MIN_VALUE && value != pivot;

            // A run ends when the column has no value or its y differs; it is painted up to but
            // not including this column.
            if (pending && (!draw || value != v0))
            {
                paintRange(canvas, bounds, pivot, aboveColor, belowColor, x0, pixel, v0);

                pending = false;
            }

            // After a flush the same column can start the next run, so a change of height leaves
            // no gap.
            if (draw && !pending)
            {
                x0 = pixel;
                v0 = value;

                pending = true;
            }
        }

        // A run still open at the right edge is painted through the end of the bounds.
        if (pending)
        {
            paintRange(canvas, bounds, pivot, aboveColor, belowColor, x0, end, v0);
        }
    }

    /**
     * Returns the series' screen y at column x, interpolated linearly between the two indices that
     * bracket x, or Integer.MIN_VALUE when x falls outside the series or either neighbour is
     * missing (-1).
     */
    private static int valueAtPosition(PointSeries series, Rect bounds, int count, int x)
    {
        int index0 = RectMath.valueForPosition(bounds, count, x);

        if (index0 < 0)
        {
            return Integer.MIN_VALUE;
        }

        int x0 = RectMath.positionForValue(bounds, count, index0);

        if (x0 > x)
        {
            // the position lies left of the found index: step back one
            index0 -= 1;
        }

        int index1 = index0 + 1;

        // index1 may equal count because the series is indexed 0..size inclusive; only past that
        // is there no right neighbour.
        if (index0 < 0 || index1 > count)
        {
            return Integer.MIN_VALUE;
        }

        int v0 = series.valueAt(index0);
        int v1 = series.valueAt(index1);

        if (v0 == -1 || v1 == -1)
        {
            return Integer.MIN_VALUE;
        }

        // Recomputed because index0 may have been stepped back above.
        x0 = RectMath.positionForValue(bounds, count, index0);
        int x1 = RectMath.positionForValue(bounds, count, index1);

        int y0 = RectMath.positionForPercent(bounds, v0);
        int y1 = RectMath.positionForPercent(bounds, v1);

        int span = x1 - x0;

        // Two indices at the same x cannot be interpolated, so the left point's y is used.
        if (span <= 0)
        {
            return y0;
        }

        return BoardPaintUtils.interpolateValue(y0, y1, x - x0, span);
    }

    /**
     * Paints lines between series points and marks for points without a partner.
     */
    public static void paintPoints(Canvas canvas, MarkerStyle style, PointSeries series, Rect bounds)
    {
        // Joins each present point to the previous present one: a 2-pixel solid line when the
        // indices are adjacent, a dashed line when missing points lie between them. The line takes
        // the colour of the later point's value.
        int count = series.size();

        int x0 = 0;
        int y0 = 0;
        int lastDrawnIndex = -1;
        boolean visible = false;

        // Inclusive upper bound, matching the 0..size indexing of the series.
        for (int index = 0; index <= count; index++)
        {
            int value = series.valueAt(index);
            if (value == -1)
            {
                continue;
            }

            int x1 = RectMath.positionForValue(bounds, count, index);
            int y1 = RectMath.positionForPercent(bounds, value);

            Color color = colorFor(style, value);

            if (visible)
            {
                if (index == lastDrawnIndex + 1)
                {
                    canvas.drawLine(x0, y0, x1, y1, color, 2);
                }
                else
                {
                    paintSegmentRow(canvas, color, x0, y0, x1, y1);
                }
            }

            // Points without a partner (negative partnerIndex) also get a filled dot 4 pixels
            // across, centred on them.
            boolean lineMark = series.partnerIndex(index) >= 0;
            if (!lineMark)
            {
                int half = 2;

                Rect point = new Rect(x1 - half, y1 - half, half * 2, half * 2);

                canvas.fillEllipse(point, color);
            }

            // The current point becomes the start of the next segment; lastDrawnIndex lets the
            // next point tell whether any were skipped.
            x0 = x1;
            y0 = y1;
            lastDrawnIndex = index;
            visible = true;
        }
    }

    private static Color colorFor(MarkerStyle style, int value)
    {
        return pickColor(value, style.highColor(), style.lowColor(), style.neutralColor());
    }

    /**
     * Draws a filled marker in the style's low colour at each selected index, sized from that
     * selection's weight and the key table, and rings the marker whose index equals selected when
     * mode is WITH_BLUNDER. Selections whose value is negative are skipped.
     */
    public static void paintMarkers(Canvas canvas, ThemeSheet theme, MarkerStyle style, PointSeries series, RowIndex keys, Rect bounds, int selected, MarkerSizeMode sizeMode, MarkerMode mode)
    {
        int selectionCount = series.selectionCount();
        int count = series.size();

        Color baseline = style.lowColor();
        // Rings use the theme colour from ThemeColors, not a colour of the marker style.
        Color selectionColor = ThemeColors.fromTheme(theme);

        for (int i = 0; i < selectionCount; i++)
        {
            int index = series.selectedIndex(i);
            int value = series.valueAt(index);

            if (value < 0)
            {
                continue;
            }

            int x = RectMath.positionForValue(bounds, count, index);
            int y = RectMath.positionForPercent(bounds, value);

            // Weight is read by selection position i, not by series index.
            int weight = series.weightAt(i);
            int size = markerSize(weight, sizeMode, keys, theme, series, index);
            int half = size / 2;

            canvas.fillEllipse(new Rect(x - half, y - half, size, size), baseline);

            if (index == selected && mode == MarkerMode.WITH_BLUNDER)
            {
                // outline the selected marker
                paintDot(canvas, selectionColor, x, y, size);
            }
        }
    }

    /**
     * Draws a 2-pixel vertical line at the cursor index with an arrow head at the top, then marks
     * the value: a ring sized from the partner's weight when the point has a partner and mode is
     * AT_CURSOR, otherwise a filled 6-pixel dot. Out-of-range cursors and empty series draw
     * nothing; a missing value leaves only the line.
     */
    public static void paintCursorMarker(Canvas canvas, ThemeSheet theme, PointSeries series, RowIndex keys, Rect bounds, int cursor, MarkerSizeMode sizeMode, MarkerMode mode)
    {
        int count = series.size();

        if (cursor < 0 || cursor > count || count == 0)
        {
            return;
        }

        Color selectionColor = ThemeColors.fromTheme(theme);

        // calculate cursor position
        int x = RectMath.positionForValue(bounds, count, cursor);

        int yTop = bounds.y();
        int yBot = yTop + bounds.height();

        canvas.drawLine(x, yTop, x, yBot, selectionColor, 2);
        paintArrowHead(canvas, selectionColor, x, yTop);

        int value = series.valueAt(cursor);
        if (value < 0)
        {
            return;
        }

        int y = RectMath.positionForPercent(bounds, value);

        int partner = series.partnerIndex(cursor);
        if (partner >= 0 && mode == MarkerMode.AT_CURSOR)
        {
            int size = markerSize(series.weightAt(partner), sizeMode, keys, theme, series, cursor);
            paintDot(canvas, selectionColor, x, y, size);
        }
        else
        {
            // cursor state:
            int half = 3;

            int width = 6;
            int height = 6;

            Rect cursorRectangle = new Rect(x - half, y - half, width, height);

            canvas.fillEllipse(cursorRectangle, selectionColor);
        }
    }

    /**
     * Converts a weight to a marker size, in DIAMETER mode via markDiameter, otherwise as twice
     * markRadius, then adds the key padding and never returns less than 0. Example: weight 400
     * gives 10 in both modes, and a padding of 4 makes it 14.
     */
    private static int markerSize(int weight, MarkerSizeMode sizeMode, RowIndex keys, ThemeSheet theme, PointSeries series, int index)
    {
        int extra = extraPadding(keys, theme, series, index);

        if (sizeMode == MarkerSizeMode.DIAMETER)
        {
            return Math.max(0, markDiameter(weight) + extra);
        }
        else
        {
            return Math.max(0, markRadius(weight) * 2 + extra);
        }
    }

    /**
     * Padding applies only to indices present in keys; it is twice the key table's radius for that
     * row minus the radius from the partner's weight, so it can be negative. Example: partner
     * radius 5 and key radius 7 give 4.
     */
    private static int extraPadding(RowIndex keys, ThemeSheet theme, PointSeries series, int index)
    {
        long searchIndex = findIndex(keys, index);
        if (searchIndex < 0)
        {
            return 0;
        }

        int partner = series.partnerIndex(index);
        int base = markRadius(series.weightAt(partner));
        int ext = keys.radiusAt(searchIndex, theme);

        return 2 * (ext - base);
    }

    /**
     * Binary search over keys, which must be sorted ascending by keyAt; returns the row holding
     * index, or -1 when it is absent or keys is empty, since hi then starts at -1.
     */
    private static long findIndex(RowIndex keys, int index)
    {
        long lo = 0;
        long hi = keys.rowCount() - 1;

        while (lo <= hi)
        {
            // The unsigned shift halves the sum even if it overflowed into the sign bit.
            long mid = (lo + hi) >>> 1;

            long key = keys.keyAt(mid);

            if (key == index) return mid;
            if (key < index) lo = mid + 1;
            else hi = mid - 1;
        }

        return -1;
    }

    /**
     * Strokes a 2-pixel ring whose radius is 2 more than half the marker size, so it lies outside
     * the filled marker. Example: size 10 gives half 7 and a 14-pixel square.
     */
    private static void paintDot(Canvas canvas, Color selectionColor, int x, int y, int size)
    {
        int half = size / 2 + 2;
        canvas.drawEllipse(new Rect(x - half, y - half, half * 2, half * 2), selectionColor, 2);
    }

    /**
     * Paints the cursor at the current selection point.
     */
    public static void paintHighlight(Canvas canvas, ThemeSheet theme, PointSeries series, Rect bounds, int selected)
    {
        Integer lineWidth = theme.get(StyleKeys.LINE_WIDTH);

        int count = series.size();
        // Same range guard as paintCursorMarker: selected must lie in 0..size and the series must
        // not be empty.
        if (selected < 0 || selected > count || count == 0)
        {
            return;
        }

        Color cursor = theme.get(StyleKeys.CURSOR_COLOR);
        // The vertical line uses the cursor colour at alpha 153, while the circle around the value
        // keeps the opaque cursor colour.
        Color selection = Color.of(cursor.red(), cursor.green(), cursor.blue(), MarkerAlpha);
        int x = RectMath.positionForValue(bounds, count, selected);

        int yTop = bounds.y();
        int yBot = yTop + bounds.height();

        canvas.drawLine(x, yTop, x, yBot, selection, lineWidth);

        int yValue = series.valueAt(selected);
        if (yValue == -1)
        {
            return;
        }

        int y = RectMath.positionForPercent(bounds, yValue);

        int half = 3;

        int width = 6;
        int height = 6;

        // A 6-pixel circle centred on the value, outlined with the theme line width.
        Rect point = new Rect(x - half, y - half, width, height);

        canvas.drawEllipse(point, cursor, lineWidth);
    }

    // The same painting for callers that hold the chart's bounds as a Bounds.

    /** Paints the overlay background within the given bounds. */
    public static void paintBackground(Canvas canvas, Bounds bounds)
    {
        // Each Bounds overload converts once with rectOf and calls the Rect version, so both paint
        // alike.
        paintBackground(canvas, rectOf(bounds));
    }

    /** Paints the focus frame around the given bounds. */
    public static void paintFrame(Canvas canvas, Bounds bounds)
    {
        paintFrame(canvas, rectOf(bounds));
    }

    /** Paints the grid lines within the given bounds. */
    public static void paintGridLines(Canvas canvas, ThemeSheet theme, Bounds bounds)
    {
        paintGridLines(canvas, theme, rectOf(bounds));
    }

    /** Fills the area between the series and the centre line within the given bounds. */
    public static void paintConnections(Canvas canvas, MarkerStyle style, PointSeries series, Bounds bounds)
    {
        paintConnections(canvas, style, series, rectOf(bounds));
    }

    /** Paints the series points within the given bounds. */
    public static void paintPoints(Canvas canvas, MarkerStyle style, PointSeries series, Bounds bounds)
    {
        paintPoints(canvas, style, series, rectOf(bounds));
    }

    /** Paints the selection markers within the given bounds. */
    public static void paintMarkers(Canvas canvas, ThemeSheet theme, MarkerStyle style, PointSeries series, RowIndex keys, Bounds bounds, int selected, MarkerSizeMode sizeMode, MarkerMode mode)
    {
        paintMarkers(canvas, theme, style, series, keys, rectOf(bounds), selected, sizeMode, mode);
    }

    /** Paints the cursor marker within the given bounds. */
    public static void paintCursorMarker(Canvas canvas, ThemeSheet theme, PointSeries series, RowIndex keys, Bounds bounds, int cursor, MarkerSizeMode sizeMode, MarkerMode mode)
    {
        paintCursorMarker(canvas, theme, series, keys, rectOf(bounds), cursor, sizeMode, mode);
    }

    /** Paints the cursor at the current selection point within the given bounds. */
    public static void paintHighlight(Canvas canvas, ThemeSheet theme, PointSeries series, Bounds bounds, int selected)
    {
        paintHighlight(canvas, theme, series, rectOf(bounds), selected);
    }

    /** The font of the caption a chart shows in place of its plot: the themed overlay font. */
    public static FontSpec captionFont(ThemeSheet theme)
    {
        return themedRender(theme);
    }

    /** Lays out an overlay label within the given bounds, the same as {@link #layoutLabel(Canvas, ThemeSheet, Rect, TextContent, FontSpec)}. */
    public static LabelBounds layoutLabel(Canvas canvas, ThemeSheet theme, Bounds bounds, ApplicationFramework.UserInterface.Toolkit.Core.Text.Text text, ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font)
    {
        // A given FontSpec is used as is; any other font is replaced by the themed overlay font,
        // or by null when there is no theme.
        FontSpec spec = font instanceof FontSpec given ? given : theme == null ? null : themedRender(theme);
        // Text that is not a TextContent is rebuilt from its plain text.
        TextContent content = text instanceof TextContent given ? given : new TextContent(text.plainText());
        return layoutLabel(canvas, theme, rectOf(bounds), content, spec);
    }

    private static Rect rectOf(Bounds bounds)
    {
        // A Bounds that is already a Rect is reused; otherwise its four fields are copied into a
        // new Rect.
        return bounds instanceof Rect rect ? rect : new Rect(bounds.x(), bounds.y(), bounds.width(), bounds.height());
    }
}
