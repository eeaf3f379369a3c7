// Stand-in for the toolkit's ScrollPane: shows part of one child and scrolls it up and down
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Completion;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.awt.Graphics2D;
import java.util.List;
import java.util.Objects;

public class ScrollPane extends Widget implements ScrollableView {
    /** The style key that scroll pane skins and painters are registered under. */
    public static final StyleValue<ScrollPane> STYLE = new StyleValue<>("scrollPane", ScrollPane.class);
    public static final StyleValue<ScrollPane> SKIN = STYLE;
    public static final StyleValue<ScrollPane> SKIN_KEY = STYLE;
    public static final StyleValue<ScrollPane> SKIN_SLOT = STYLE;
    public static final StyleValue<ScrollPane> SKIN_TYPE = STYLE;

    private static final int WHEEL_STEP = 3 * TextSupport.lineHeight();
    /** The width of the scroll bar, and the least height of its thumb. */
    private static final int BAR = 10;

    private final Control content;
    private final SkinBinding<?> skin;
    private final boolean fitWidth;
    private final boolean fitHeight;
    private final boolean focusable;
    private final boolean vertical;
    private final boolean fillViewport;
    private final Control pinned;
    private int offset;
    private int contentHeight;
    private int viewHeight;
    private int viewTop;
    /** Where in the thumb the pointer holds it while it is dragged, or -1. */
    private int grab = -1;

    ScrollPane(ScrollPaneBuilder b) {
        super(b.key, b.title, null, b.skin);
        this.skin = b.skin;
        this.content = b.content;
        this.fitWidth = b.fitWidth;
        this.fitHeight = b.fitHeight;
        this.focusable = b.focusable;
        this.pinned = b.pinned;
        this.vertical = b.vertical;
        this.fillViewport = b.fillViewport;
        addChild(content);
        if (pinned != null) {
            // Added last, so that it is drawn over content scrolled beneath it.
            addChild(pinned);
        }
        if (b.initialFocus != null) {
            b.initialFocus.requestFocus();
        }
    }

    public static ScrollPaneBuilder builder(Control content) {
        return new ScrollPaneBuilder(null, "", content);
    }

    public static ScrollPaneBuilder builder(Object key, String title, Control content) {
        return new ScrollPaneBuilder(key, title, content);
    }

    public static ScrollPaneBuilder of(Control content) {
        return builder(content);
    }

    /** The skin binding the pane was built with, or null for the theme's. */
    public SkinBinding<?> getSkin() {
        return skin;
    }

    public Control getContent() {
        return content;
    }

    /** The distance the content is scrolled up, in pixels. */
    public int getScrollOffset() {
        return offset;
    }

    /** Scrolls so that {@code y} of the content is at the top, as far as the content reaches. */
    public void scrollTo(int y) {
        int limit = vertical ? Math.max(0, contentHeight - viewHeight) : 0;
        offset = Math.clamp(y, 0, limit);
        invalidate();
    }

    /** Renames the pane when the batch commits. */
    /** Scrolls the content's child {@code index} (the last one, past the end) to the top of the pane. */
    @Override
    public Completion<Long> revealIndex(int index) {
        Completion<Long> shown = new Completion<>();
        List<Control> items = content.getChildren();
        if (items.isEmpty()) {
            scrollTo(0);
            shown.complete(-1L);
            return shown;
        }
        int target = Math.clamp(index, 0, items.size() - 1);
        scrollTo(items.get(target).bounds().y() - content.bounds().y());
        shown.complete((long) target);
        return shown;
    }

    public void setLabel(UpdateBatch batch, String label) {
        Objects.requireNonNull(label, "label");
        setName(batch, label);
    }

    @Override
    protected boolean isFocusable() {
        return focusable;
    }

    /** A pane fitted to the height takes what its siblings leave, so the rows below it stay in view. */
    @Override
    protected boolean fillsAvailableSpace() {
        return fitHeight;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size wanted = content.desiredSize(context, vertical
                ? Constraints.atMost(Column.upperOf(constraints.width()), Integer.MAX_VALUE / 4) : Constraints.unbounded());
        int pinHeight = pinned == null ? 0 : pinned.desiredSize(context, Constraints.unbounded()).height();
        return constraints.constrain(wanted.width(), (long) wanted.height() + pinHeight);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        int top = bounds().y();
        int view = bounds().height();
        if (pinned != null) {
            int pinHeight = Math.min(view, pinned.desiredSize(context, Constraints.forWidth(bounds().width())).height());
            pinned.layout(new Rect(bounds().x(), top, bounds().width(), pinHeight), context);
            top += pinHeight;
            view -= pinHeight;
        }
        viewHeight = view;
        // Nothing scrolls sideways, so a pane that scrolls up and down gives its content at most its
        // own width (a wrap layout breaks its rows there) rather than clipping what lies past it.
        Constraints forContent = fitWidth ? Constraints.forWidth(bounds().width())
                : vertical ? Constraints.atMost(bounds().width(), Integer.MAX_VALUE / 4) : Constraints.unbounded();
        Size wanted = content.desiredSize(context, forContent);
        int width = fitWidth || vertical ? bounds().width() : Math.max(bounds().width(), wanted.width());
        if (vertical && wanted.height() > view) {
            // Content taller than the view leaves the scroll bar its strip at the right edge.
            width = Math.max(0, width - BAR);
            wanted = content.desiredSize(context, fitWidth ? Constraints.forWidth(width)
                    : Constraints.atMost(width, Integer.MAX_VALUE / 4));
        }
        viewTop = top;
        contentHeight = fillViewport ? Math.max(view, wanted.height()) : wanted.height();
        offset = vertical ? Math.clamp(offset, 0, Math.max(0, contentHeight - view)) : 0;
        content.layout(new Rect(bounds().x(), top - offset, width, contentHeight), context);
    }

    /** Whether the content is taller than the view, so that the scroll bar shows. */
    private boolean showsBar() {
        return vertical && contentHeight > viewHeight && viewHeight > 0;
    }

    private int thumbHeight() {
        return Math.min(viewHeight, Math.max(BAR, (int) ((long) viewHeight * viewHeight / contentHeight)));
    }

    private int thumbTop() {
        return viewTop + (int) ((long) (viewHeight - thumbHeight()) * offset / (contentHeight - viewHeight));
    }

    /** Where the content scrolls, a thin track at the right edge with a thumb sized as the view to the content. */
    @Override
    protected void paint(PaintContext context) {
        super.paint(context);
        if (!showsBar()) {
            return;
        }
        Graphics2D g = context.graphics();
        int left = bounds().x() + bounds().width() - BAR;
        g.setColor(context.shade(0.08f));
        g.fillRect(left, viewTop, BAR, viewHeight);
        g.setColor(context.shade(grab >= 0 ? 0.6f : 0.4f));
        g.fillRoundRect(left + 2, thumbTop() + 1, BAR - 4, thumbHeight() - 2, BAR - 4, BAR - 4);
    }

    /** A press on the thumb takes hold of it; one on the track moves the thumb's middle there. */
    @Override
    protected EventResult onPointerPress(int x, int y) {
        if (!showsBar() || x < bounds().x() + bounds().width() - BAR || y < viewTop) {
            return EventResult.IGNORED;
        }
        int thumb = thumbTop();
        grab = y >= thumb && y < thumb + thumbHeight() ? y - thumb : thumbHeight() / 2;
        dragThumb(y);
        return EventResult.HANDLED;
    }

    /** Moving the pointer with the thumb held drags it along. */
    @Override
    protected UpdateResult onPointerMoved(int x, int y, boolean pressed) {
        if (pressed && grab >= 0) {
            dragThumb(y);
        }
        return UpdateResult.NONE;
    }

    @Override
    protected EventResult onPointerRelease(int x, int y, boolean insideBounds) {
        if (grab >= 0) {
            grab = -1;
            invalidate();
        }
        return EventResult.IGNORED;
    }

    private void dragThumb(int y) {
        int track = Math.max(1, viewHeight - thumbHeight());
        scrollTo((int) ((long) (y - grab - viewTop) * (contentHeight - viewHeight) / track));
    }

    /** The content is drawn only inside the pane. */
    @Override
    protected boolean clipsContent() {
        return true;
    }

    @Override
    boolean tkWheel(int notches) {
        int before = offset;
        scrollTo(offset + notches * WHEEL_STEP);
        return offset != before;
    }
}
