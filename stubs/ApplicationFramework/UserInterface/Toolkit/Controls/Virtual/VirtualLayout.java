// Stand-in for VirtualLayout: where a virtual control's items sit within its area (a slot of the control)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * A control's item area, whether it is worth drawing, and the positions of items within it. A
 * layout also hears that an item was activated; by default it does nothing with that.
 */
public abstract class VirtualLayout extends Value_spinner implements ActivationHandler {
    @Override
    public void activated(ActivationEvent event) {
    }

    /** The item area within the control's area. */
    public abstract Rect computeItemSize(Rect canvas, ThemeSheet theme);

    /** Whether the item area is large enough to be drawn. */
    public abstract boolean isItemVisible(Rect area);

    /** The position along the area of item {@code majorCount} of {@code minorCount}. */
    public abstract int itemSpanFor(Rect area, long minorCount, long majorCount);

    /** The position across the area of a value within its range. */
    public abstract int itemSpacingFor(Rect area, double majorRange, double majorLow, double majorHigh);

    /** The index of the item nearest to a position along the area. */
    public abstract long nearestItemIndex(Rect area, int pixel, long itemCount);
}
