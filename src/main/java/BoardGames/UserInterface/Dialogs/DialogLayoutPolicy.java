/*
 * Adapts ChartGeometry to an item layout: plot area and fit checks pass straight through, while
 * every position it returns or compares is the geometry's value times ten.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ItemLayout;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/// Layout that delegates its geometry to [ChartGeometry]; positions are
/// scaled by ten.
final class DialogLayoutPolicy
        extends ItemLayout {

    public Bounds applyLayout(final Bounds requestedBounds,
                              final ThemeSheet themeSheet) {
        return ChartGeometry.computePlotArea(requestedBounds, themeSheet);
    }

    public boolean isFitting(final Bounds plotArea) {
        return ChartGeometry.hasMinimumSize(plotArea);
    }

    /**
     * Passes totalTasks as the interval count and axisStart as the index; toIntExact throws
     * ArithmeticException if either exceeds int, and multiplyExact does the same if the scaled
     * position overflows.
     */
    public int spacingFor(final Bounds plotArea, final long axisStart, final long totalTasks) {
        return Math.multiplyExact(ChartGeometry.xForIndex(plotArea, Math.toIntExact(totalTasks),
                Math.toIntExact(axisStart)), 10);
    }

    public int spacingFor(final Bounds plotArea, final double value, final double rangeStart,
                       final double rangeEnd) {
        return Math.multiplyExact(ChartGeometry.scaleY(
                plotArea, rangeStart, rangeEnd, value), 10);
    }

    /// @return the index whose x position is closest to `x`
    public long nearestIndex(final Bounds plotArea,
                             final int x,
                             final long totalTasks) {
        // Tries every index from 0 to totalTasks minus one, so zero or negative totalTasks returns
        // 0; strict less-than keeps the lowest index on ties. Example: scaled positions 120 and
        // 150 with x 140 give distances 20 and 10, so 1 wins.
        final var intervals = Math.toIntExact(totalTasks);
        var bestIndex = 0;
        var bestDistance = Long.MAX_VALUE;

        for (int index = 0; index < intervals; index++) {
            final long distance = Math.abs(
                    (long) x - 10L * ChartGeometry.xForIndex(plotArea, intervals, index));
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = index;
            }
        }
        return bestIndex;
    }

}
