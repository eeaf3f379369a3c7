package BoardGames.UserInterface.Dialogs;

/**
 * Stateless layout of the label area and the segment bounds for the My Insights charts.
 */
final class ChartLabelLayout extends ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SegmentLayout
{
	/**
	 * The shared layout instance.
	 */
	static final ChartLabelLayout INSTANCE = new ChartLabelLayout();

	static final int TICK_GAP = 5;

	/**
	 * The unscaled offset of the label area below the top inset.
	 */
	static final int LARGE_SPACING = 22;

	/**
	 * The unscaled height of the label area.
	 */
	static final int MEDIUM_SPACING = 20;

	static final int SMALL_SPACING = 16;

	/**
	 * Returned for segments of zero or negative length.
	 */
	private static final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect EMPTY_BOUNDS =
			new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(0, 0, 0, 0);

	private ChartLabelLayout()
	{
		super();
	}

	/**
	 * The offset of the label area, scaled for the theme.
	 *
	 * @param theme The theme for the render pass.
	 * @return The scaled offset.
	 */
	static int getLargeSpacing(final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme)
	{
		return ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scale(theme, ChartLabelLayout.LARGE_SPACING);
	}

	/**
	 * The height of the label area, scaled for the theme.
	 *
	 * @param theme The theme for the render pass.
	 * @return The scaled height.
	 */
	static int getMediumSpacing(final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme)
	{
		return ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scale(theme, ChartLabelLayout.MEDIUM_SPACING);
	}

	/**
	 * The small spacing, scaled for the theme.
	 *
	 * @param theme The theme for the render pass.
	 * @return The scaled spacing.
	 */
	static int getSmallSpacing(final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme)
	{
		return ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scale(theme, ChartLabelLayout.SMALL_SPACING);
	}

	/**
	 * Maps a logical coordinate onto the width of the bounds.
	 *
	 * @param bounds The component bounds.
	 * @param coordinate The logical coordinate.
	 * @param maximumCoordinate The matching logical maximum.
	 * @return The scaled absolute coordinate.
	 */
	static int scaleByRatio(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds,
			final int coordinate, final int maximumCoordinate)
	{
		// Multiplies in float before dividing, so truncation happens only once. Example: x 10,
		// width 200, coordinate 30 of 120 gives 10 + 50 = 60.
		final int scaledOffset = Math.round((float)bounds.width() * coordinate / maximumCoordinate);
		return bounds.x() + scaledOffset;
	}

	@Override
	public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect getLabelBounds(
			final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds,
			final ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme theme,
			final ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderContext renderContext)
	{
		// The same content inset is applied on the left, the right and the top.
		final Integer barWidth = theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys.CONTENT_INSET);
		final int labelX = bounds.x() + barWidth.intValue();
		// Example with y 0, inset 8 and unit scale: 0 + 8 + 22 = 30.
		final int labelY = bounds.y() + barWidth.intValue() + ChartLabelLayout.getLargeSpacing(theme);
		// At least 1 wide, even when the insets take up the whole width.
		final int labelWidth = Math.max(1, bounds.width() - (barWidth.intValue() * 2));
		final int labelHeight = ChartLabelLayout.getMediumSpacing(theme);

		return new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(labelX, labelY, labelWidth, labelHeight);
	}

	@Override
	public boolean isVisible(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds)
	{
		return !bounds.isEmpty();
	}

	@Override
	public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect getBarBounds(
			final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds,
			final ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme theme,
			final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SegmentModel timeline,
			final long index)
	{
		// A zero-length segment gets zero-sized bounds instead of a bar with no width.
		if (timeline.lengthOf(index) <= 0.0d)
		{
			return ChartLabelLayout.EMPTY_BOUNDS;
		}

		// A bar starts at the same scaled coordinate where the one before it ends, so contiguous
		// segments share an edge with no gap or overlap.
		final int startX = ChartLabelLayout.getBarStart(bounds, timeline, index);
		final int endX = ChartLabelLayout.getBarEnd(bounds, timeline, index);
		final int top = bounds.y();
		final int width = endX - startX;
		final int height = bounds.height();
		return new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(startX, top, width, height);
	}

	@Override
	public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect getCellBounds(
			final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect membershipBounds,
			final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect coordinateBounds,
			final ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme theme,
			final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SegmentModel timeline,
			final long index)
	{
		if (timeline.lengthOf(index) <= 0.0d)
		{
			return ChartLabelLayout.EMPTY_BOUNDS;
		}

		final int startX = ChartLabelLayout.getBarStart(coordinateBounds, timeline, index);
		final int endX = ChartLabelLayout.getBarEnd(coordinateBounds, timeline, index);
		final boolean isLastBar = index == (timeline.count() - 1L);
		// Only the last cell is one pixel wider, and every cell is one pixel taller than the
		// coordinate bounds. Example: start 180, end 200 gives width 21 for the last cell.
		final int width = isLastBar ? ((endX - startX) + 1) : endX - startX;
		final int top = coordinateBounds.y();
		final int height = coordinateBounds.height() + 1;
		return new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(startX, top, width, height);
	}

	private static int getBarStart(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds,
			final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SegmentModel timeline, final long index)
	{
		// The casts truncate fractional positions and totals to whole logical units before
		// scaling.
		final int startCoordinate = (int)timeline.startOf(index);
		final int maximumCoordinate = (int)timeline.total();
		return ChartLabelLayout.scaleByRatio(bounds, startCoordinate, maximumCoordinate);
	}

	private static int getBarEnd(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds,
			final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SegmentModel timeline, final long index)
	{
		final boolean isLastBar = index == (timeline.count() - 1L);
		// The last bar ends exactly at the right edge, so rounding cannot leave a gap there.
		if (isLastBar)
		{
			return bounds.x() + bounds.width();
		}

		final double lengthCoordinate = timeline.lengthOf(index);
		final double startCoordinate = timeline.startOf(index);
		final int endCoordinate = (int)(startCoordinate + lengthCoordinate);
		final int maximumCoordinate = (int)timeline.total();
		return ChartLabelLayout.scaleByRatio(bounds, endCoordinate, maximumCoordinate);
	}

}
