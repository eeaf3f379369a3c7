/*
 * Sizes and draws a header cell whose text wraps to at most two lines, with theme padding above
 * and below. The measure method settles the width first, using either the fixed width or the
 * control's preferred width passed through the constraint. It then caps the line count from any
 * maximum height and has the control measure the wrapped text at that width. The paint method lays
 * the text out inside the padded bounds, then draws only the visible, non-empty rows. Each row
 * gets the theme's text colour and a font derived from its style, all clipped to the bounds.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.HeaderControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.StyledFontCache;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Measures and paints a header control's wrapped text.
 */
final class HeaderCellRenderer implements ControlRenderer<HeaderControl> {
	@Override
	public Size measure(HeaderControl c, LayoutContext context, SizeConstraints constraints) {
		ThemeSheet theme = context.theme();
		Font font = (Font) theme.get(StyleKeys.HEADER_FONT);
		TextMeasurer measurer = context.textMeasurer();
		int lineHeight = measurer.lineHeight(font);
		if (lineHeight <= 0)
			throw new IllegalStateException("the text measurer returned a non-positive header line height");
		// Padding counts twice, top and bottom, and is kept as a long so the later sums cannot
		// overflow an int.
		long verticalPadding = 2L * theme.get(StyleKeys.CELL_PADDING).intValue();
		AxisConstraint width = constraints.width();
		int resolvedWidth = width.isFixed() ? width.fixedSize() : width.resolve(c.preferredWidth(measurer, font));
		AxisConstraint height = constraints.height();
		// Without a maximum height the cap is two lines. Otherwise the padded-off maximum decides:
		// a maximum of 50 with padding 4 and line height 20 leaves 42, giving 2 lines.
		int maxLines = height.maximum().isEmpty() ? MAX_LINES_PER_CELL
				: linesFor(Math.max(0L, (long) height.maximum().getAsInt() - verticalPadding), lineHeight);
		int resolvedHeight = height
				.resolve(verticalPadding + (long) c.measureText(measurer, font, resolvedWidth, maxLines).height());
		return new Size(resolvedWidth, resolvedHeight);
	}

	@Override
	public void paint(HeaderControl c, PaintContext canvas) {
		Bounds bounds = c.bounds();
		int width = bounds.width();
		int height = bounds.height();
		if (width == 0 || height == 0)
			return;
		ThemeSheet theme = canvas.environment().theme();
		int padding = theme.get(StyleKeys.CELL_PADDING).intValue();
		// A padding larger than half the height would go negative, so it is clamped to 0, which
		// skips painting.
		long textHeight = Math.max(0L, (long) height - 2L * (long) padding);
		if (textHeight == 0L)
			return;
		Font font = (Font) theme.get(StyleKeys.HEADER_FONT);
		TextMeasurer measurer = canvas.textMeasurer();
		int lineHeight = measurer.lineHeight(font);
		if (lineHeight <= 0)
			return;
		int maxLines = linesFor(textHeight, lineHeight);
		// Text begins below the top padding; toIntExact throws instead of wrapping if y plus
		// padding leaves the int range.
		c.layoutText(measurer, font, bounds.x(), Math.toIntExact((long) bounds.y() + padding), width, maxLines);
		StyledFontCache cache = new StyledFontCache(font);
		Color color = (Color) theme.get(StyleKeys.TEXT_COLOR);
		int startRow = c.firstVisibleRow(canvas);
		int endRow = c.lastVisibleRow(canvas);
		c.prepareRows(canvas, startRow, endRow);
		canvas.pushClip(bounds);
		for (int rowIndex = startRow; rowIndex < endRow; rowIndex = rowIndex + 1) {
			if (c.rowLength(rowIndex) == 0)
				continue;
			Font styledFont = cache.derive(c.rowStyle(rowIndex), c.rowFlags(rowIndex));
			canvas.drawText(c.rowText(rowIndex), c.rowX(rowIndex), c.rowY(rowIndex), styledFont, color);
		}
		canvas.popClip();
	}

	/** The header wraps its text to at most two lines. */
	private static final int MAX_LINES_PER_CELL = 2;

	/**
	 * Converts the available text height to between one and two wrapped text
	 * lines.
	 */
	private static int linesFor(long textHeight, int lineHeight) {
		// The floor of one keeps at least one line even when less than a line fits: 15/20 gives 0
		// and becomes 1, while 70/20 gives 3 and is capped to 2.
		return Math.toIntExact(Math.max(1L,
				Math.min(textHeight / lineHeight, (long) MAX_LINES_PER_CELL)));
	}
}
