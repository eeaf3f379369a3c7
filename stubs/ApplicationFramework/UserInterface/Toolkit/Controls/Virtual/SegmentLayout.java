// Stand-in for the virtual controls' SegmentLayout: where a segment chart puts its label, bars and cells; subclasses decide
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;

/**
 * The chart asks its layout where each part goes. By default the label takes the whole bounds,
 * and each segment's bar spans its share of the bounds' width (its start and length against the
 * timeline's total), the bounds' full height.
 */
public abstract class SegmentLayout {
    /** Where the chart's label goes within {@code bounds}. */
    public Rect getLabelBounds(Rect bounds, Theme theme, RenderContext renderContext) {
        return bounds;
    }

    /** Whether a part with these bounds is drawn. */
    public boolean isVisible(Rect bounds) {
        return !bounds.isEmpty();
    }

    /** The bar of segment {@code index}: its share of the width of {@code bounds}. */
    public Rect getBarBounds(Rect bounds, Theme theme, SegmentModel timeline, long index) {
        double total = timeline.total();
        if (total <= 0 || timeline.lengthOf(index) <= 0) {
            return new Rect(bounds.x(), bounds.y(), 0, 0);
        }
        int start = bounds.x() + (int) Math.round(bounds.width() * timeline.startOf(index) / total);
        int end = bounds.x() + (int) Math.round(bounds.width() * (timeline.startOf(index) + timeline.lengthOf(index)) / total);
        return new Rect(start, bounds.y(), Math.max(0, end - start), bounds.height());
    }

    /**
     * The cell of segment {@code index}: across, its bar within {@code coordinateBounds}; down,
     * the rows of {@code membershipBounds}.
     */
    public Rect getCellBounds(Rect membershipBounds, Rect coordinateBounds, Theme theme, SegmentModel timeline,
            long index) {
        Rect bar = getBarBounds(coordinateBounds, theme, timeline, index);
        return new Rect(bar.x(), membershipBounds.y(), bar.width(), membershipBounds.height());
    }
}
