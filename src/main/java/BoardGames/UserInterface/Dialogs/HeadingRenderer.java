package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Heading;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Renderer;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontCache;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMeasurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.OptionalInt;

/**
 * The renderer of {@linkplain Heading headings}. Wraps a heading into at most
 * {@linkplain #maxLines} lines, as many as fit in the available height, with vertical
 * padding above and below.
 */

final class HeadingRenderer
		implements Renderer<Heading>
{

	/**
	 * The number of lines in which a heading appears if its height is not limited.
	 */
	private final int maxLines;

	/**
	 * Creates a new renderer for a {@linkplain Heading heading} of the given
	 * maximum height.
	 * 
	 * @param maxLines the number of text lines in which the renderer would wrap the text
	 */
	HeadingRenderer(int maxLines)
	{
		this.maxLines = maxLines;
	}

	@Override
	@SuppressWarnings("nls")
	public Size measure(
			Heading target,
			MeasureContext above,
			Constraints ignored)
	{
		ThemeSheet sheet = above.getTheme();
		Font font =
				(Font) sheet.get(StyleKeys.HEADING_FONT);
		TextMeasurer measurer = above.getTextMeasurer();
		int lineHeight = measurer.lineHeight(font);
		// lineCount divides by the line height, so a zero height would divide by zero.
		if (lineHeight <= 0)
			throw new IllegalStateException("the text measurer returned a non-positive heading line height");
		int
			padding = sheet.get(StyleKeys.HEADING_PADDING);
		// Padding goes above and below; the sum is a long to avoid int overflow.
		long paddingTotal = 2L * padding;
		
		// The width: the fixed one, or else the preferred width, capped for a justified
		// heading of several lines, within the constraint.
		AxisConstraint xLayout = ignored.horizontal();
		int width;
		
		if (xLayout.isFixed())
			width = xLayout.fixedSize();
		else
		{
			width = target.preferredWidth(measurer, font);
			boolean
				longOrJustify = above.isJustified();
			
			// The cap only applies to a justified heading that may wrap onto several lines.
			if (longOrJustify && maxLines > 1)
			{
				int
					maxAlignedWidth = sheet.get(StyleKeys.HEADING_MAX_WIDTH);
				width = Math.min(width, maxAlignedWidth);
			}
			width = xLayout.clamp((long) width);
		}

		// The height: as many lines as fit in the maximum height, if any, plus padding.
		AxisConstraint yLayout = ignored.vertical();
		OptionalInt maxYAlignment = yLayout.maximum();
		int lines;
		
		if (maxYAlignment.isEmpty())
			lines = maxLines;
		else
		{
			// Padding is removed before counting lines. For example, a maximum of 100 with padding
			// 10 leaves 80, which is 4 lines of height 18 if maxLines allows.
			long totalHeight = Math.max(0L, maxYAlignment.getAsInt() - paddingTotal);
			lines = lineCount(totalHeight, lineHeight);
		}
		int
			height = yLayout.clamp(paddingTotal + target.measure(measurer, font, width, lines).getHeight());
		return new Size(width, height);
	}

	@Override
	@SuppressWarnings("nls")
	public void paint(Heading heading, PaintContext drawList)
	{
		Bounds bounds = heading.getBounds();
		int
			width = bounds.width(),
			margin = bounds.height();

		// Nothing to paint in empty bounds
		if (width == 0 || margin == 0)
			return;
		ThemeSheet sheet = drawList.getContext().getTheme();
		
		int
			padding = sheet.get(StyleKeys.HEADING_PADDING);
		// Uses the same padding arithmetic as measure, floored at zero.
		long height = Math.max(0L, margin - 2L * padding);
		
		// No room inside the padding
		if (height == 0L)
			return;
		Font font =
				(Font) sheet.get(StyleKeys.HEADING_FONT);
		TextMeasurer measurer = drawList.getTextMeasurer();
		int lineHeight = measurer.lineHeight(font);
		
		// The text metrics may be erratic
		if (lineHeight <= 0)
			return;
		int lines = lineCount(height, lineHeight);
		// The lines are laid out from the top, below the padding.
		heading.layout(measurer, font, bounds.x(), Math.toIntExact((long) bounds.y() + padding), width, lines);
		FontCache fonts = new FontCache(font);
		HeadingPaints paints = new HeadingPaints(sheet);
		int
			first = heading.firstVisibleLine(drawList),
			last = heading.lastVisibleLine(drawList);
		heading.prepareLines(drawList, first, last);
		drawList.clip(bounds);
		// last is exclusive.
		for (int line = first; line < last; line++)
		{
			if (heading.lineLength(line) == 0)
				continue;
			Font linePart =
					fonts.derive(heading.lineFontStyle(line), heading.lineFontSize(line));
			Paint foreground = (Paint) heading.lineColour(line).resolve(paints);
			drawList.drawText(heading.lineText(line), heading.lineX(line), heading.lineY(line), linePart, foreground);
		}
		// Pairs with the clip above.
		drawList.restore();
	}

	/**
	 * The number of lines that fit in a given maximum height.
	 * 
	 * @param maxHeight the maximum height available
	 * @param lineHeight the height of each line of the font
	 * @return that number of lines, which is at least <code>1</code>, and at most
	 *         {@link #maxLines}
	 */
	private int lineCount(long maxHeight, int lineHeight)
	{

		// Always at least one line, even when maxHeight is smaller than a line or maxLines is
		// below 1. For example, 80 / 18 gives 4, capped at maxLines.
		return Math.toIntExact(Math.max(1L, Math.min(maxHeight / lineHeight, maxLines)));
	}
}
