// Stand-in for the toolkit's SplitPane: two children side by side (or one above the other), with a divider between them
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class SplitPane extends Widget {
    private final Control first;
    private final Control second;
    private final int gap;
    /** The divider's share of the width, in parts of {@link #limit}. */
    private int position;
    private int limit;
    /** Told each time the divider moves, or null. */
    private final java.util.function.Consumer<? super DividerEvent> listener;

    SplitPane(SplitPaneBuilder b) {
        super(b.key, b.title, null, b.dividerSkin);
        this.first = b.first;
        this.second = b.second;
        this.gap = b.gap;
        this.position = b.position;
        this.limit = b.limit;
        this.listener = b.listener;
        setChildren(java.util.List.of(first, second));
    }

    public static SplitPaneBuilder builder(Object key, String title, Control first, Control second) {
        return new SplitPaneBuilder(key, title, first, second);
    }

    /** Moves the divider, when the batch commits, to {@code position} parts of {@code limit}. */
    public void setDivider(UpdateBatch batch, int position, int limit) {
        if (limit <= 0 || position < 0 || position > limit) {
            throw new IllegalArgumentException("divider " + position + " of " + limit);
        }
        batch.add(() -> {
            boolean moved = this.position != position || this.limit != limit;
            this.position = position;
            this.limit = limit;
            invalidate();
            if (moved && listener != null) {
                listener.accept(new DividerEvent(this, position));
            }
        });
    }

    public int width() {
        return bounds().width();
    }

    /** Whether the first child stands above the second: the pane was last offered a room taller than wide. */
    private boolean above;

    /**
     * Both children side by side with the gap between them; within a bounded width each is measured at the width the
     * divider gives it. In a room taller than wide, one above the other, tall enough that each share holds its child.
     */
    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        int width = Column.upperOf(constraints.width());
        above = Column.upperOf(constraints.height()) > width;
        if (above) {
            Size a = first.desiredSize(context, Constraints.atMost(width, Integer.MAX_VALUE / 4));
            Size b = second.desiredSize(context, Constraints.atMost(width, Integer.MAX_VALUE / 4));
            long room = limit <= 0 ? 2L * Math.max(a.height(), b.height())
                    : Math.max(position == 0 ? 0 : (long) a.height() * limit / position,
                            position == limit ? 0 : (long) b.height() * limit / (limit - position));
            return constraints.constrain(Math.max(a.width(), b.width()), room + gap);
        }
        boolean bounded = width < Integer.MAX_VALUE / 4;
        int room = Math.max(0, width - gap);
        int left = limit <= 0 ? room / 2 : (int) ((long) room * position / limit);
        Size a = first.desiredSize(context, bounded ? Constraints.atMost(left, Integer.MAX_VALUE / 4) : Constraints.unbounded());
        Size b = second.desiredSize(context, bounded ? Constraints.atMost(room - left, Integer.MAX_VALUE / 4) : Constraints.unbounded());
        return constraints.constrain((long) a.width() + gap + b.width(), Math.max(a.height(), b.height()));
    }

    /** Places the children at {@code area}. */
    public void arrange(Rect area, LayoutContext context) {
        layout(area, context);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        Rect r = bounds();
        int room = Math.max(0, (above ? r.height() : r.width()) - gap);
        int left = limit <= 0 ? room / 2 : (int) ((long) room * position / limit);
        if (above) {
            first.layout(new Rect(r.x(), r.y(), r.width(), left), context);
            second.layout(new Rect(r.x(), r.y() + left + gap, r.width(), room - left), context);
            return;
        }
        first.layout(new Rect(r.x(), r.y(), left, r.height()), context);
        second.layout(new Rect(r.x() + left + gap, r.y(), room - left, r.height()), context);
    }
}
