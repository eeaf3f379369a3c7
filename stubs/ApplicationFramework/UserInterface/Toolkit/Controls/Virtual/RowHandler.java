// Stand-in for RowHandler: the rows of a virtual view laid out one under another, with the activation handler its rows report to
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/** Rows one under another over the whole area; an activated row is handed on to the handler it was made with. */
public class RowHandler extends VirtualLayout {
    private final ActivationHandler handler;

    /** One that ignores activations. */
    public RowHandler() {
        this(event -> { });
    }

    public RowHandler(ActivationHandler handler) {
        this.handler = java.util.Objects.requireNonNull(handler, "handler");
    }

    @Override
    public void activated(ActivationEvent event) {
        handler.activated(event);
    }

    @Override
    public Rect computeItemSize(Rect canvas, ThemeSheet theme) {
        return canvas;
    }

    @Override
    public boolean isItemVisible(Rect area) {
        return area.width() > 0 && area.height() > 0;
    }

    /** The top of row {@code majorCount} of {@code minorCount} rows sharing the area. */
    @Override
    public int itemSpanFor(Rect area, long minorCount, long majorCount) {
        return minorCount <= 0 ? area.y() : area.y() + (int) (area.height() * majorCount / minorCount);
    }

    @Override
    public int itemSpacingFor(Rect area, double majorRange, double majorLow, double majorHigh) {
        double span = majorHigh - majorLow;
        return span == 0 ? area.x() : area.x() + (int) Math.round(area.width() * (majorRange - majorLow) / span);
    }

    @Override
    public long nearestItemIndex(Rect area, int pixel, long itemCount) {
        if (itemCount <= 0 || area.height() <= 0) {
            return -1;
        }
        return Math.clamp((long) (pixel - area.y()) * itemCount / area.height(), 0L, itemCount - 1);
    }
}
