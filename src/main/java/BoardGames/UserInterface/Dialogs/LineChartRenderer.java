/*
 * Paints a chart control as a line chart of its values, with an area fill, labelled horizontal
 * gridlines, a dashed average line, a marker and percent label on the last point, and a marker on
 * the hovered or selected point. computeSize asks for a fixed, theme-scaled size clipped by the
 * caller's constraints, whatever the series holds. paint draws the background and title first,
 * then stops early with centred empty text when there are no visible values, or without any plot
 * when the plot area is hidden. Otherwise it works out pixel coordinates for each value once and
 * draws the fill and line inside a clip that widens as the reveal progresses. The hover or
 * selection marker and the optional overlay frame are drawn after the clip is removed.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintCanvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.RendererBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.AreaFillSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.PanelSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualControlTypes;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.BoardOverlayPainter;
import BoardGames.UserInterface.Components.BoardPaintUtils;
import BoardGames.UserInterface.Components.FrameRenderer;
import BoardGames.UserInterface.Themes.ThemeColors;

import java.util.List;

/**
 * Holds no instance state, and every helper is static, so the single instance made in
 * createFactory can serve every chart control.
 */
final class LineChartRenderer implements ControlRenderer<ChartControl> {

	private static final int CHART_WIDTH = 360;
	private static final int CHART_HEIGHT = 116;
	private static final int STROKE_WIDTH = 2;
	private static final int PLOT_LIMIT = 80;
	/**
	 * Used both as the dash length and the gap of the average line, because the loop steps by
	 * twice this value.
	 */
	private static final int SEGMENT_LENGTH = 3;
	private static final int MARKER_OFFSET = 3;
	private static final int LABEL_PADDING = 8;
	/**
	 * The last-point marker is a MARKER_SIZE + 2 = 6 pixel square started MARKER_OFFSET = 3 pixels
	 * up and left, so it spans x-3 to x+3 around the point.
	 */
	private static final int MARKER_SIZE = 4;
	/**
	 * Sentinel that getHoveredIndex and getSelectedIndex are compared against to mean no point.
	 */
	private static final long NO_VALUE = -1L;

	static RendererBinding<ChartControl> createFactory() {
		LineChartRenderer renderer = new LineChartRenderer();
		return new RendererBinding<ChartControl>(
				VirtualControlTypes.CHART,
				renderer);
	}

	@Override
	public Size computeSize(
			ChartControl series,
			MeasureContext measureContext,
			SizeConstraints sizer) {
		ThemeSheet theme = measureContext.getTheme();
		// Scaled values are widened to long for the constraint call, so the requested size comes
		// only from the theme scale.
		return sizer.constrain(
				(long) ThemeMetricsSpec.scale(theme, CHART_WIDTH),
				(long) ThemeMetricsSpec.scale(theme, CHART_HEIGHT));
	}

	@Override
	public void paint(
			ChartControl series,
			PaintCanvas canvas) {
		Rect bounds = series.getBounds();
		// With empty bounds nothing is painted, not even the overlay frame.
		if (bounds.isEmpty()) {
			return;
		}

		ThemeSheet theme = canvas.getStyle().getTheme();
		if (FrameRenderer.isCompactTheme(theme)) {
			FrameRenderer.drawFrame(
					canvas,
					bounds,
					theme.get(StyleKeys.FRAME_CORNER_RADIUS).intValue());
		} else {
			PanelSkin.paintBackground(canvas, bounds);
		}
		drawTitle(series, canvas, theme, bounds);

		AccuracyChartSource accuracy = AccuracyChartSource.fromSeries(series);
		// With no visible values only the background, title, empty text and overlay are drawn.
		if (!accuracy.hasVisibleValues()) {
			drawCenteredText(canvas, theme, bounds, series.getEmptyText());
			drawOverlayIfEnabled(series, canvas, bounds);
			return;
		}

		Rect plotArea = series.getPlotArea(theme);
		// A hidden plot still shows the background and title, but no axis labels and no empty
		// text.
		if (!series.isPlotVisible(theme)) {
			drawOverlayIfEnabled(series, canvas, bounds);
			return;
		}

		List<Double> values = accuracy.getValues();
		ValueRange range = accuracy.getRange();
		// Gridlines and their labels are drawn before the clip is pushed, so they appear at full
		// width from the first frame of the reveal.
		drawAxisLabels(series, canvas, theme, bounds, plotArea);
		float alpha = easeOutAlpha(series);

		// Clip to the revealed part of the chart so it grows from left to right.
		Integer padding = theme.get(StyleKeys.PANEL_PADDING);
		int leftInset = ChartGeometry.getLeftInset(theme);
		// The clip width is scaled by the eased reveal fraction, and the padding plus left inset
		// is passed along with it; the matching popClip comes after the last-value label.
		canvas.pushClip(BoardPaintUtils.scaleWidth(
				bounds,
				alpha,
				padding.intValue() + leftInset));

		// Plot coordinates for each value, plus the topmost y for the area fill.
		int count = values.size();
		int[] xs = new int[count];
		int[] ys = new int[count];
		int minY = Integer.MAX_VALUE;
		for (int index = 0; index < count; ++index) {
			xs[index] = ChartGeometry.xForIndex(
					plotArea,
					count,
					index);
			int y = ChartGeometry.yForValue(
					plotArea,
					range,
					values.get(index).doubleValue());
			ys[index] = y;
			if (y < minY) {
				minY = y;
			}
		}

		Color lineColor = ThemeColors.fromTheme(theme);
		AreaFillSkin.fill(
				canvas,
				lineColor,
				plotArea,
				xs,
				ys,
				count,
				minY,
				PLOT_LIMIT);

		drawGridLines(
				canvas,
				theme,
				values,
				range,
				plotArea);
		// A lone value is drawn as a horizontal dash 2 * MARKER_SIZE = 8 pixels wide centred on
		// its point instead of a polyline.
		if (count == 1) {
			int x = xs[0];
			int y = ys[0];
			canvas.drawLine(
					x - MARKER_SIZE,
					y,
					x + MARKER_SIZE,
					y,
					lineColor,
					STROKE_WIDTH);
		} else {
			BoardPaintUtils.drawPolyline(
					canvas,
					xs,
					ys,
					lineColor);
		}
		drawLastPointMarker(
				canvas,
				theme,
				values,
				range,
				plotArea);
		drawLastValueLabel(
				canvas,
				theme,
				values,
				range,
				bounds,
				plotArea);
		// Everything from the fill to the last-value label is cut by the reveal clip; the
		// selected-point marker below is not.
		canvas.popClip();
		drawSelectedPoint(
				series,
				canvas,
				theme,
				values,
				range,
				plotArea);
		drawOverlayIfEnabled(
				series,
				canvas,
				bounds);
	}

	/**
	 * Eases the reveal progress p as 1 - (1 - p)^2, so p = 0 gives 0, p = 0.5 gives 1 - 0.25 =
	 * 0.75 and p = 1 gives 1; the chart widens quickly at first and slows near the end.
	 */
	private static float easeOutAlpha(ChartControl series) {
		float progress = 1.0F - series.getRevealProgress();
		return 1.0F - (progress * progress);
	}

	private static void drawTitle(
			ChartControl series,
			PaintCanvas canvas,
			ThemeSheet theme,
			Rect bounds) {
		Integer padding = theme.get(StyleKeys.PANEL_PADDING);
		Font font = theme.get(StyleKeys.SMALL_FONT);
		Color color = theme.get(StyleKeys.TITLE_COLOR);
		DisplayText text = DisplayText.of(series.getTitle());
		int lineHeight = canvas.getFontMetrics()
				.getAscent(font);
		// The baseline sits at the top padding plus the font ascent, so the top of the glyphs
		// lines up with the padding.
		canvas.drawText(
				text,
				bounds.getX() + padding.intValue(),
				bounds.getY() + padding.intValue() + lineHeight,
				font,
				color);
	}

	private static void drawAxisLabels(
			ChartControl series,
			PaintCanvas canvas,
			ThemeSheet theme,
			Rect bounds,
			Rect plotArea) {
		Integer strokeWidth = theme.get(StyleKeys.LINE_WIDTH);
		Color color = theme.get(StyleKeys.GRID_LINE_COLOR);
		if (FrameRenderer.isCompactTheme(theme)) {
			color = FrameRenderer.getMutedColor(theme);
		}

		Color labelColor = theme.get(StyleKeys.MUTED_TEXT_COLOR);
		Font font = theme.get(StyleKeys.SMALL_FONT);
		FontMetrics metrics = canvas.getFontMetrics();
		int fontHeight = metrics.getAscent(font);
		int plotLeft = plotArea.getX();
		int plotRight = plotArea.getX() + plotArea.getWidth();
		long pointCount = series.getGridLineCount();

		// Fewer than two gridlines means no lines and no labels are drawn.
		if (pointCount < 2) {
			return;
		}

		// Each horizontal gridline gets its label to the left of the plot area.
		long last = pointCount - 1L;
		for (long index = 0L; index < pointCount; ++index) {
			// The same reversed index picks both the line's vertical position and its label text,
			// so each label always belongs to the line it is drawn beside.
			long reversed = last - index;
			// progressOf gives a fraction of the plot height, rounded to a whole pixel offset from
			// the plot top.
			int relative = (int) Math.round(AccuracyChartSource.progressOf(reversed, pointCount) * plotArea.getHeight());
			int y = plotArea.getY() + relative;
			canvas.drawLine(
					plotLeft,
					y,
					plotRight,
					y,
					color,
					strokeWidth.intValue());

			DisplayText label = series.getGridLabel(reversed);
			int labelWidth = canvas.measureText(
					label,
					font);
			int labelX = plotLeft - theme.get(StyleKeys.LABEL_GAP).intValue() - labelWidth;
			// Long labels are kept from starting left of the bounds, even if they then reach into
			// the plot area.
			labelX = Math.max(bounds.getX(), labelX);
			// A baseline half the ascent below the line centres the text on it; with ascent 10 and
			// y = 50 the baseline is 54.
			int labelY = y + (fontHeight / 2) - 1;
			// With a large top inset, keep the label below the top of the plot area.
			int topInset = ChartGeometry.getTopInset(theme);
			int plotTop = plotArea.getY();
			if (topInset > 22) {
				labelY = Math.max(labelY, plotTop + fontHeight);
			}
			canvas.drawText(
					label,
					labelX,
					labelY,
					font,
					labelColor);
		}
	}

	private static void drawGridLines(
			PaintCanvas canvas,
			ThemeSheet theme,
			List<Double> values,
			ValueRange range,
			Rect plotArea) {
		Integer strokeWidth = theme.get(StyleKeys.LINE_WIDTH);
		// The dashed average line needs at least two values; a single value gets none.
		if (values.size() < 2) {
			return;
		}

		int y = ChartGeometry.yForValue(
				plotArea,
				range,
				ChartGeometry.average(values));
		Color gridColor = theme.get(StyleKeys.MUTED_TEXT_COLOR);
		// Dashed horizontal line at the average value.
		int left = plotArea.getX();
		int right = plotArea.getX() + plotArea.getWidth();
		int step = SEGMENT_LENGTH * 2;
		// With left 10 and right 20 this draws dashes 10 to 13 and 16 to 19; Math.min stops the
		// final dash at the right edge.
		for (int x = left; x < right; x += step) {
			canvas.drawLine(
					x,
					y,
					Math.min(x + SEGMENT_LENGTH, right),
					y,
					gridColor,
					strokeWidth.intValue());
		}
	}

	/**
	 * Recomputes the last point from the values with the same geometry helpers as paint, so the
	 * marker lands exactly on the line's end.
	 */
	private static void drawLastPointMarker(
			PaintCanvas canvas,
			ThemeSheet theme,
			List<Double> values,
			ValueRange range,
			Rect plotArea) {
		Color markerColor = ThemeColors.fromTheme(theme);
		int count = values.size();
		int last = count - 1;
		int x = ChartGeometry.xForIndex(
				plotArea,
				count,
				last);
		int y = ChartGeometry.yForValue(
				plotArea,
				range,
				values.get(last).doubleValue());
		int box = MARKER_SIZE + 2;
		canvas.fillRect(
				new Rect(
						x - MARKER_OFFSET,
						y - MARKER_OFFSET,
						box,
						box),
				markerColor);
	}

	private static void drawLastValueLabel(
			PaintCanvas canvas,
			ThemeSheet theme,
			List<Double> values,
			ValueRange range,
			Rect bounds,
			Rect plotArea) {
		int count = values.size();
		int last = count - 1;
		double lastValue = values.get(last).doubleValue();
		// The value is rounded to a whole number before the percent sign is added, so 72.5 shows
		// as "73%".
		DisplayText label = DisplayText.of(Math.round(lastValue) + "%");
		Font font = theme.get(StyleKeys.SMALL_FONT);
		int labelWidth = canvas.measureText(
				label,
				font);
		FontMetrics metrics = canvas.getFontMetrics();
		int first = metrics.getAscent(font);
		// The full font height minus the ascent, passed to drawLabel together with the ascent.
		int height = metrics.getHeight(font) - first;

		// Place the label to the right of the point, flipping left when it
		// would run past the right edge of the bounds.
		int lastX = ChartGeometry.xForIndex(
				plotArea,
				count,
				last);
		int lastY = ChartGeometry.yForValue(
				plotArea,
				range,
				lastValue);
		int labelX = lastX + LABEL_PADDING;
		// With the bounds' right edge at 360 the limit is 352; a point at x 340 with a 30 pixel
		// label would reach 378, so the label moves to 340 - 30 - 8 = 302.
		if ((labelX + labelWidth) > ((bounds.getX() + bounds.getWidth()) - LABEL_PADDING)) {
			labelX = lastX - labelWidth - LABEL_PADDING;
		}

		int textY = lastY + (first / 2) - 1;
		int minY = bounds.getY() + first + 2;
		// The baseline is kept at least ascent + 2 below the bounds' top and at least height + 2
		// above its bottom; if the bounds are too short, Math.min makes the bottom limit win.
		BoardPaintUtils.drawLabel(
				canvas,
				theme,
				label,
				labelWidth,
				labelX,
				Math.min((bounds.getY() + bounds.getHeight()) - height - 2,
						Math.max(minY, textY)),
				first,
				height,
				ThemeColors.fromTheme(theme),
				font);
	}

	private static void drawSelectedPoint(
			ChartControl series,
			PaintCanvas canvas,
			ThemeSheet theme,
			List<Double> values,
			ValueRange range,
			Rect plotArea) {
		// A hovered point takes precedence; the selection is only used when nothing is hovered.
		long index = series.getHoveredIndex();
		if (index == NO_VALUE) {
			index = series.getSelectedIndex();
		}

		if (index == NO_VALUE) {
			return;
		}

		int count = values.size();
		// An index past the end of the values draws nothing.
		if (index >= count) {
			return;
		}

		// The index is below count at this point, so converting it to an int cannot overflow.
		int pointIndex = Math.toIntExact(index);
		int x = ChartGeometry.xForIndex(
				plotArea,
				count,
				pointIndex);
		int y = ChartGeometry.yForValue(
				plotArea,
				range,
				values.get(pointIndex).doubleValue());
		Color markerColor = ThemeColors.fromTheme(theme);
		BoardPaintUtils.drawCircleBadge(
				canvas,
				markerColor,
				x,
				y,
				MARKER_SIZE);
	}

	private static void drawCenteredText(
			PaintCanvas canvas,
			ThemeSheet theme,
			Rect bounds,
			DisplayText text) {
		Font font = theme.get(StyleKeys.SMALL_FONT);
		Color color = theme.get(StyleKeys.MUTED_TEXT_COLOR);
		int textWidth = canvas.measureText(
				text,
				font);
		// Text wider than the bounds gets a negative offset and starts left of the bounds.
		int x = bounds.getX() + ((bounds.getWidth() - textWidth) / 2);
		int height = bounds.getHeight();
		// The baseline is set 8 pixels below the vertical middle of the bounds.
		int y = bounds.getY() + (height / 2) + 8;
		canvas.drawText(
				text,
				x,
				y,
				font,
				color);
	}

	private static void drawOverlayIfEnabled(
			ChartControl series,
			PaintCanvas canvas,
			Rect bounds) {
		// Each caller invokes this last, so an enabled overlay frame is painted over everything
		// else.
		if (!series.isOverlayEnabled()) {
			return;
		}

		BoardOverlayPainter.paintFrame(
				canvas,
				bounds);
	}

}
