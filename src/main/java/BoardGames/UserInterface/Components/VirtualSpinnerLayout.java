package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualLayout;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * The chart's {@link VirtualLayout}: the item area is the {@link ChartLayout#layoutPlot plot rectangle}, and the
 * category and scale positions derived from it are scaled by ten.
 */
final class VirtualSpinnerLayout extends VirtualLayout
{

    @Override
    public Rect computeItemSize(final Rect canvas,
                                final ThemeSheet theme)
    {
        return ChartLayout.layoutPlot(canvas, theme);
    }

    @Override
    public boolean isItemVisible(final Rect plot)
    {
        return ChartLayout.hasMinimumPlotSize(plot);
    }

    @Override
    public int itemSpanFor(final Rect plot,
                           final long minorCount,
                           final long majorCount)
    {
        // Scaled by ten; an overflow throws.
        return Math.multiplyExact(ChartLayout.categoryToX(plot, Math.toIntExact(majorCount),
                Math.toIntExact(minorCount)), 10);
    }

    @Override
    public int itemSpacingFor(final Rect plot,
                              final double majorRange,
                              final double majorLow,
                              final double majorHigh)
    {
        // Scaled by the same factor.
        return Math.multiplyExact(ChartLayout.scaleToY(majorRange,
                majorLow, majorHigh, plot), 10);
    }

    @Override
    public long nearestItemIndex(final Rect plot,
                                 final int pixel,
                                 final long itemCount)
    {
        final int lastIndex = Math.toIntExact(itemCount);
        // Forward scan, so on equal distance the lower index wins.
        int nearest = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < lastIndex; i++)
        {
            final long distance = Math.abs((long) pixel - ChartLayout.categoryToX(plot, lastIndex, i));
            if (distance < bestDistance)
            {
                bestDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }
}
