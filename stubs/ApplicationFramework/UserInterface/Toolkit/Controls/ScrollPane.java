// Stand-in for the toolkit's ScrollPane: shows part of one child and scrolls it up and down
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Completion;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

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
        contentHeight = fillViewport ? Math.max(view, wanted.height()) : wanted.height();
        offset = vertical ? Math.clamp(offset, 0, Math.max(0, contentHeight - view)) : 0;
        content.layout(new Rect(bounds().x(), top - offset, width, contentHeight), context);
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
