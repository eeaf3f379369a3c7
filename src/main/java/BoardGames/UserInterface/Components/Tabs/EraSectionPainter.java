/*
 * Paints a chart of per-decade counts: a rounded bar for each row, the row's count above its bar
 * when it fits, decade labels along the bottom edge, and a focus outline with an optional
 * highlighted bar. createPainter binds an instance to the chart's painter slot, and getBounds
 * reports an extent from LABEL_MARGIN and SHADE_INDEX scaled by the layout. paint stops on empty
 * bounds, draws rows only when the chart has a plot area, then calls paintHighlight last so the
 * outline lies over the bars. Bar geometry and the font come from ChartBarLayout, and label text
 * comes from DecadeChartSource.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintCanvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.PainterBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BarChart;

final class EraSectionPainter
		implements ControlPainter<BarChart> {
	static final int SHADE_INDEX = 122;

	private static final int LABEL_MARGIN = 10;
	private static final int BORDER_WIDTH = 3;
	/**
	 * Applied to the theme's base colour to fill bars in non-compact themes.
	 */
	private static final ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ColorShift GRID_COLOR = new ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ColorShift(0.22f, 0.0f,
			0.0f);
	private static final int LABEL_INSET = 3;
	private static final int TEXT_INSET = 3;
	private static final int LABEL_GAP = 8;
	// Sample text used to measure the width of a decade label.
	private static final ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun YEAR_SAMPLE = ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun
			.of("0000s");
	private static final int HIGHLIGHT_INSET = 2;

	static PainterBinding<BarChart> createPainter() {
		EraSectionPainter painter = new EraSectionPainter();
		return new PainterBinding<>(
				ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BarChartSpec.PAINTER, painter);
	}

	@Override
	public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent getBounds(
			BarChart chart,
			LayoutContext layout,
			ApplicationFramework.UserInterface.Toolkit.Core.Geometry.ExtentFactory builder) {
		return builder.create(LABEL_MARGIN,
				ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scaled(layout.scale(), SHADE_INDEX));
	}

	@Override
	public void paint(BarChart chart, PaintCanvas canvas) {
		ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds = chart.bounds();
		// Empty bounds skip everything, including the focus outline.
		if (bounds.isEmpty()) {
			return;
		}
		ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme = canvas.context().theme();
		if (chart.hasPlotArea(theme)) {
			paintRows(chart, canvas, theme, bounds);
		}
		paintHighlight(chart, canvas, theme, bounds);
	}

	private static void paintRows(
			BarChart chart,
			PaintCanvas canvas,
			ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme,
			ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds) {
		DecadeChartSource labels = DecadeChartSource.from(chart);
		ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect plotArea = chart.plotArea(theme);
		long rowCount = chart.rowCount();
		int barWidth = ChartBarLayout.barWidth(plotArea.width(), rowCount);
		ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font = ChartBarLayout.getFont(theme);
		ApplicationFramework.UserInterface.Toolkit.Core.Render.Color labelColor = (ApplicationFramework.UserInterface.Toolkit.Core.Render.Color) theme
				.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys.LABEL_COLOR);
		ApplicationFramework.UserInterface.Toolkit.Core.Render.Color baseColor = BoardGames.UserInterface.Themes.ThemeColors
				.fromTheme(theme);
		ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill gridPaint = GRID_COLOR.apply(baseColor);
		boolean compact = BoardGames.UserInterface.Components.FrameRenderer.isCompactTheme(theme);
		ApplicationFramework.UserInterface.Toolkit.Core.Render.Color accentColor = BoardGames.UserInterface.Components.FrameRenderer
				.getAccentColor(theme);

		// The label step is derived from the width of the widest decade label, so labels thin out
		// as bars narrow.
		long labelStep = computeStep(canvas.textWidth(YEAR_SAMPLE, font), barWidth);
		// The baseline for decade labels sits LABEL_INSET pixels above the bottom edge of the
		// whole chart, not of the plot area.
		int labelY = bounds.top() + bounds.height() - LABEL_INSET;
		long lastRow = rowCount - 1;
		for (long row = 0; row < rowCount; row++) {
			int barX = ChartBarLayout.barX(plotArea, barWidth, row);
			ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect cell = chart.cellBounds(theme, row);
			// An empty cell skips its bar and count label, but its decade label below is still
			// considered.
			if (!cell.isEmpty()) {
				if (compact) {
					canvas.fillRoundRect(cell, BORDER_WIDTH, accentColor);
				} else {
					canvas.fillRoundRect(cell, BORDER_WIDTH, gridPaint);
				}
				drawLabelIfFits(canvas, labels.countLabel(row), barX, cell,
						barWidth, font, labelColor);
			}
			// A label goes on every labelStep-th row plus the last one. With 11 rows and a step of
			// 3, labels land on rows 0, 3, 6, 9 and 10, so the last two may sit close together.
			if (row % labelStep == 0 || row == lastRow) {
				drawCentered(canvas, labels.decadeLabel(row), barX, labelY, font, labelColor);
			}
		}
	}

	private static long computeStep(int textWidth, int barWidth) {
		// For example, a text width of 32 plus LABEL_GAP of 8 over a bar width of 12 gives 3.33,
		// which rounds up to 4. The floor of 1 keeps the modulo in paintRows from dividing by zero
		// when bars are wider than the label.
		return Math.max(1, (long) Math.ceil((textWidth + LABEL_GAP) / (double) barWidth));
	}

	private static void drawLabelIfFits(PaintCanvas canvas,
			ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun label, int centerX,
			ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds, int maxWidth,
			ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font,
			ApplicationFramework.UserInterface.Toolkit.Core.Render.Color color) {
		// A count wider than its bar is dropped rather than clipped.
		if (canvas.textWidth(label, font) > maxWidth) {
			return;
		}
		// The count is drawn TEXT_INSET pixels above the top of the bar's cell.
		drawCentered(canvas, label, centerX, bounds.top() - TEXT_INSET, font, color);
	}

	private static void drawCentered(PaintCanvas canvas,
			ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun label, int centerX, int y,
			ApplicationFramework.UserInterface.Toolkit.Core.Render.Font font,
			ApplicationFramework.UserInterface.Toolkit.Core.Render.Color color) {
		// Centring subtracts half the measured width; integer division shifts odd widths one pixel
		// to the right.
		canvas.drawText(label, centerX - canvas.textWidth(label, font) / 2, y, font, color);
	}

	private static void paintHighlight(
			BarChart chart,
			PaintCanvas canvas,
			ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme,
			ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds) {
		// When no outline is due, the highlighted bar is not marked either.
		if (!ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusOutline.shouldPaint(canvas, chart.focusState())) {
			return;
		}
		ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusOutline.paintBorder(canvas, bounds);
		long highlight = chart.highlightedRow();
		// A negative highlightedRow means no row is highlighted.
		if (highlight < 0 || !chart.hasPlotArea(theme)) {
			return;
		}
		ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect cell = chart.cellBounds(theme, highlight);
		// When the chart reports an empty cell, the bar's slot from ChartBarLayout is used so the
		// highlight still has a rectangle to outline.
		if (cell.isEmpty()) {
			cell = ChartBarLayout.barRect(chart.plotArea(theme), chart.rowCount(), highlight);
		}
		ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusOutline.paintCell(canvas, cell, BORDER_WIDTH, HIGHLIGHT_INSET,
				false);
	}
}
