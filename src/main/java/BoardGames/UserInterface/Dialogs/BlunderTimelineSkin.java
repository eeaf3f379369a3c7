/*
 * Measures and paints a chart control that plots an evaluation series. measure requests a fixed
 * design size scaled by the theme and clamped to the constraints. On non-empty bounds, paint lays
 * down the background first and, when focused, the frame last. Between them it draws either the
 * caption, when the adapter reports it cannot plot, or the grid, lines, points, markers, cursor
 * marker and highlight inside the plot bounds, in that order so that later layers cover earlier
 * ones.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartDescriptor;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextLine;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

import BoardGames.UserInterface.Components.BoardOverlayPainter;
import BoardGames.UserInterface.Components.LabelBounds;
import BoardGames.UserInterface.Components.MarkerMode;
import BoardGames.UserInterface.Components.MarkerSizeMode;
import BoardGames.UserInterface.Components.MarkerStyle;
import BoardGames.UserInterface.Components.PointSeries;

/**
 * The blunder-timeline skin that renders the evaluation series, the cursor marker, and any
 * blunder highlight.
 */
final class BlunderTimelineSkin implements Skin<ChartControl>
{
    /**
     * Design width and height in unscaled units; measure scales both through the theme before
     * clamping.
     */
    static final int WIDTH = 420;

    static final int HEIGHT = 84;

    /**
     * The fill ratio passed to the marker style.
     */
    private static final float HIGHLIGHT_RATIO = 0.35f;

    /**
     * Creates the factory building this skin.
     *
     * @return the factory pairing the chart with this skin
     */
    static SkinFactory<ChartControl> create()
    {
        // The skin holds no state, so a single instance serves the factory, paired with the
        // default chart descriptor.
        final BlunderTimelineSkin skin = new BlunderTimelineSkin();
        return new SkinFactory<ChartControl>(ChartDescriptor.DEFAULT, skin);
    }

    @Override
    public Dimension measure(
            final ChartControl adapter,
            final LayoutContext context,
            final Constraints constraint)
    {
        final Theme theme = context.theme();
        // The scaled sizes are widened to long and then clamped, so a constraint smaller than the
        // scaled design size wins.
        return constraint.clamp(
                (long)Scaling.scale(theme, WIDTH),
                (long)Scaling.scale(theme, HEIGHT));
    }

    @Override
    public void paint(
            final ChartControl adapter,
            final PaintContext canvas)
    {
        final Bounds bounds = adapter.bounds();
        // An empty control paints nothing, not even the background or the focus frame.
        if (bounds.isEmpty())
            return;
        final Theme theme = canvas.environment().theme();
        BoardOverlayPainter.paintBackground(canvas, bounds);
        // Without a plot the series is never read, so a source of the wrong type does not throw on
        // this path.
        if (!adapter.canPlot(theme))
        {
            paintCaption(adapter, canvas, theme, bounds);
            paintOverlay(adapter, canvas, bounds);
            return;
        }
        // Series layers use the inner plot bounds, while the background, caption and frame use the
        // full bounds.
        final Bounds innerBounds = adapter.plotBounds(theme);
        final PointSeries series = evaluationSource(adapter);
        final Color lower = (Color)theme.get(ThemeKey.ACCENT_COLOR);
        final Color upper = (Color)theme.get(ThemeKey.SECONDARY_ACCENT_COLOR);
        final Color cursor = (Color)theme.get(ThemeKey.FOREGROUND_COLOR);
        final MarkerStyle style = new MarkerStyle(lower, upper, cursor, HIGHLIGHT_RATIO);
        // toIntExact throws ArithmeticException if either adapter size does not fit in an int,
        // instead of painting with a truncated value.
        final int markerSize=Math.toIntExact(adapter.markerSize());
        final int markRadius=Math.toIntExact(adapter.markRadius());
        // Marker size is read as a diameter and markers are drawn at the cursor; both modes are
        // fixed here.
        final MarkerSizeMode sizeMode = MarkerSizeMode.DIAMETER;
        final MarkerMode markerMode = MarkerMode.AT_CURSOR;
        BoardOverlayPainter.paintGridLines(canvas, theme, innerBounds);
        BoardOverlayPainter.paintConnections(canvas, style, series, innerBounds);
        BoardOverlayPainter.paintPoints(canvas, style, series, innerBounds);
        BoardOverlayPainter.paintMarkers(
                canvas, theme, style, series, adapter, innerBounds, markerSize, sizeMode, markerMode);
        BoardOverlayPainter.paintCursorMarker(
                canvas, theme, series, adapter, innerBounds, markerSize, sizeMode, markerMode);
        // The highlight uses markRadius rather than markerSize and is painted after all the
        // markers, so it stays on top of them.
        BoardOverlayPainter.paintHighlight(canvas, theme, series, innerBounds, markRadius);
        paintOverlay(adapter, canvas, bounds);
    }

    private static PointSeries evaluationSource(final ChartControl adapter)
    {
        // Any source that is not a point series makes painting fail with an IllegalStateException.
        if (adapter.source() instanceof PointSeries evaluation)
            return evaluation;
        throw new IllegalStateException(
                "the blunder timeline skin paints only an evaluation series source");
    }

    // The caption shown when there is no series to plot.
    private static void paintCaption(
            final ChartControl adapter,
            final PaintContext canvas,
            final Theme theme,
            final Bounds bounds)
    {
        // With no caption, only the background remains, plus the frame when the chart is focused.
        if (!adapter.hasCaption())
            return;
        final TextLine text = adapter.caption();
        final Font font = BoardOverlayPainter.captionFont(theme);
        // The label position is computed from the full bounds, the text and the caption font, and
        // the text is then drawn in the foreground color.
        final LabelBounds labelBounds = BoardOverlayPainter.layoutLabel(canvas, theme, bounds, text, font);
        canvas.drawText(
                text,
                labelBounds.x(),
                labelBounds.y(),
                font,
                (Color)theme.get(ThemeKey.FOREGROUND_COLOR));
    }

    private static void paintOverlay(
            final ChartControl adapter,
            final PaintContext canvas,
            final Bounds bounds)
    {
        // Only a focused chart gets the frame.
        if (!adapter.isFocused())
            return;
        BoardOverlayPainter.paintFrame(canvas, bounds);
    }
}
