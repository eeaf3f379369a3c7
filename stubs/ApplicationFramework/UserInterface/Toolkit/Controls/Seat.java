// Stand-in for the toolkit's Seat: a place for one child, sized and aligned as the builder says
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class Seat extends SingleContentWidget {
    private final Alignment alignment;
    private final SizePolicy sizePolicy;

    Seat(Object key, Control content, Alignment alignment, SizePolicy sizePolicy) {
        super(key);
        this.alignment = alignment;
        this.sizePolicy = sizePolicy;
        show(content);
    }

    public static SeatBuilder builder(Control content) {
        return new SeatBuilder(content);
    }

    /** The child at its preferred width (or the full width, for FILL), placed across by the alignment. */
    @Override
    protected void onLayout(LayoutContext context) {
        Rect r = bounds();
        Size s = getContent().desiredSize(context, Constraints.atMost(r.width(), r.height()));
        int width = sizePolicy != null && sizePolicy.fills() ? r.width() : Math.min(r.width(), s.width());
        getContent().layout(new Rect(r.x() + alignment.offset(r.width(), width), r.y(), width, r.height()), context);
    }
}
