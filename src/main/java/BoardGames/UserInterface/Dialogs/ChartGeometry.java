package BoardGames.UserInterface.Dialogs;

import java.util.List;

/**
 * Layout and value scaling helpers for the My Insights accuracy chart.
 */
final class ChartGeometry
{
	/**
	 * The minimum width and height for which the chart is drawn.
	 */
	static final int MIN_SIZE = 20;

	/**
	 * The unscaled inset below the plot area.
	 */
	static final int PADDING = 10;

	/**
	 * The unscaled inset above the plot area.
	 */
	static final int TOP_PADDING = 22;

	/**
	 * The unscaled inset left of the plot area.
	 */
	static final int LEFT_PADDING = 28;

	/**
	 * The unscaled right margin added to the theme inset.
	 */
	static final int BORDER_WIDTH = 2;

	/**
	 * The margin subtracted from the smallest value to get the bottom of the y range.
	 */
	private static final double PERCENT_MIN_PAD = 5.0;

	/**
	 * The top of the y range, also the starting point when searching for the smallest value.
	 */
	private static final double PERCENT_MAX = 100.0;

	/**
	 * The ceiling the padded minimum is clamped down to.
	 */
	private static final double PERCENT_DEFAULT_MAX = 60.0;

	/**
	 * The smallest span kept between the bottom and the top of the y range.
	 */
	private static final double MIN_GAP = 10.0;

	/**
	 * The value format used by the accuracy chart.
	 */
	static final ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ValueFormat DEFAULT_FORMAT =
			new DialogLayoutPolicy();

	private ChartGeometry()
	{
	}

	/**
	 * The interior plot area, inset from the given bounds.
	 *
	 * @param bounds The component bounds.
	 * @param theme The theme, for the insets.
	 * @return The plot rectangle.
	 */
	static ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect computePlotArea(
			final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds,
			final ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme theme)
	{
		final Integer barWidth = theme.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys.CONTENT_INSET);
		final int leftOffset = barWidth.intValue() + ChartGeometry.getLeftInset(theme);
		// Unlike the left and top insets, the border part of the right inset is not theme-scaled.
		final int rightOffset = barWidth.intValue() + ChartGeometry.BORDER_WIDTH;
		final int plotX = bounds.x() + leftOffset;
		final int topOffset = barWidth.intValue() + ChartGeometry.getTopInset(theme);
		final int plotY = bounds.y() + topOffset;
		// Both sizes are clamped to 0 when the insets are larger than the bounds.
		final int plotWidth = Math.max(0, bounds.width() - leftOffset - rightOffset);
		final int plotHeight =
				Math.max(0, bounds.height() - topOffset - ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scale(theme, ChartGeometry.PADDING));

		return new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(plotX, plotY, plotWidth, plotHeight);
	}

	/**
	 * The interior plot area, inset from the given bounds, with the insets of a theme sheet.
	 *
	 * @param bounds The component bounds.
	 * @param sheet The theme sheet, for the insets.
	 * @return The plot rectangle.
	 */
	static ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect computePlotArea(
			final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds bounds,
			final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet sheet)
	{
		final Integer barWidth = sheet.get(ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys.CONTENT_INSET);
		final int leftOffset = barWidth.intValue()
				+ ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scale(sheet, ChartGeometry.LEFT_PADDING);
		final int rightOffset = barWidth.intValue() + ChartGeometry.BORDER_WIDTH;
		final int topOffset = barWidth.intValue()
				+ ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scale(sheet, ChartGeometry.TOP_PADDING);
		final int plotWidth = Math.max(0, bounds.width() - leftOffset - rightOffset);
		final int plotHeight = Math.max(0, bounds.height() - topOffset
				- ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scale(sheet, ChartGeometry.PADDING));
		return new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(
				bounds.x() + leftOffset, bounds.y() + topOffset, plotWidth, plotHeight);
	}

	/** The same rectangle as a {@code Rect}. */
	private static ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect asRect(
			final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds bounds)
	{
		if (bounds instanceof ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect rect)
			return rect;
		return new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect(bounds.x(), bounds.y(), bounds.width(), bounds.height());
	}

	static boolean hasMinimumSize(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds bounds)
	{
		return hasMinimumSize(asRect(bounds));
	}

	static int xForIndex(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds plotArea,
			final int count, final int index)
	{
		return xForIndex(asRect(plotArea), count, index);
	}

	static int scaleY(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds plotArea,
			final double min, final double max, final double value)
	{
		return scaleY(asRect(plotArea), min, max, value);
	}

	/**
	 * The top inset scaled to the active theme's visual scale.
	 */
	static int getTopInset(final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme)
	{
		return ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scale(theme, ChartGeometry.TOP_PADDING);
	}

	/**
	 * The left inset scaled to the active theme's visual scale.
	 */
	static int getLeftInset(final ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet theme)
	{
		return ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics.scale(theme, ChartGeometry.LEFT_PADDING);
	}

	/**
	 * Whether the bounds are at least {@link #MIN_SIZE} wide and high.
	 */
	static boolean hasMinimumSize(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect bounds)
	{
		// Both the width and the height must reach 20; one small side is enough to fail.
		return bounds.width() >= ChartGeometry.MIN_SIZE
				&& bounds.height() >= ChartGeometry.MIN_SIZE;
	}

	/**
	 * The y range to plot for these values: the smallest value (at most 100) less a margin, clamped
	 * to 0..60, up to a fixed maximum of 100.
	 */
	static ValueRange computeRange(final List<Double> values)
	{
		// Starting at 100 means values above 100 never raise the minimum, and an empty list
		// behaves like a minimum of 100, giving 60..100.
		double min = ChartGeometry.PERCENT_MAX;
		for (final Double value : values)
		{
			min = Math.min(min, value.doubleValue());
		}
		// Examples: a minimum of 72 gives 67, clamped to 60 (range 60..100); a minimum of 50 gives
		// 45..100; a minimum of 3 clamps to 0.
		double windowMin = ChartGeometry.clamp(min - ChartGeometry.PERCENT_MIN_PAD, 0.0d,
				ChartGeometry.PERCENT_DEFAULT_MAX);
		// Keeps the range from getting narrower than the minimum span.
		if (ChartGeometry.PERCENT_MAX - windowMin < ChartGeometry.MIN_GAP)
		{
			windowMin = ChartGeometry.PERCENT_MAX - 10;
		}
		return new ValueRange(windowMin, ChartGeometry.PERCENT_MAX);
	}

	/**
	 * The x position of a point: centered when there is only one point, otherwise spread evenly
	 * from the left to the right edge of the plot area.
	 */
	static int xForIndex(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect plotArea,
			final int count, final int index)
	{
		final int xPosition;
		// One point is centered, which also avoids dividing by count - 1 = 0.
		if (count == 1)
		{
			xPosition = plotArea.x() + (plotArea.width() / 2);
		}
		else
		{
			xPosition = plotArea.x()
					+ (int)Math.round(((double)index / (count - 1)) * plotArea.width());
		}

		return xPosition;
	}

	/**
	 * The screen y for a value, within the given range.
	 */
	static int yForValue(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect plotArea,
			final ValueRange range, final double value)
	{
		return scaleY(plotArea, range.getMin(), range.getMax(), value);
	}

	/**
	 * Scales a value inside its range onto the plot height, with larger values higher up.
	 *
	 * @param plotArea The plot rectangle.
	 * @param min The range's low bound.
	 * @param max The range's high bound.
	 * @param value The value to place.
	 * @return The plot y.
	 */
	static int scaleY(final ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect plotArea,
			final double min, final double max, final double value)
	{
		// Values outside min..max land above or below the plot area. Example: range 60..100, plot
		// y 10, height 100, value 80 gives scale 0.5, so y = 60.
		final double scale = (max - value) / (max - min);
		final int y = (int)Math.round(scale * plotArea.height()) + plotArea.y();

		return y;
	}

	/**
	 * The mean of {@code values}.
	 */
	static double average(final List<Double> values)
	{
		double sum = 0.0d;
		for (final Double value : values)
		{
			sum += value.doubleValue();
		}
		// An empty list gives NaN (0 / 0) instead of throwing.
		return sum / values.size();
	}

	private static double clamp(final double value, final double min, final double max)
	{
		return value < min ? min : value > max ? max : value;
	}

}
