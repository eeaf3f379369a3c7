// Stand-in for a helper of the toolkit's mount points and swap panels: a place in a layout that shows one control, or nothing
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

abstract class SingleContentWidget extends Element {
    private Control content;
    private int inset;
    private int minWidth;

    SingleContentWidget(Object key) {
        this(key, "");
    }

    SingleContentWidget(Object key, String name) {
        super(key, name, null);
    }

    public Control getContent() {
        return content;
    }

    public boolean hasContent() {
        return content != null;
    }

    public boolean isOccupied() {
        return hasContent();
    }

    public boolean isMounted() {
        return hasContent();
    }

    /** Shows {@code control} here when the batch commits. */
    public void mount(Batch batch, Control control) {
        Objects.requireNonNull(control, "control");
        batch.add(() -> show(control));
    }

    /** Shows {@code control} in place of the current content when the batch commits. */
    public void replace(Batch batch, Control control) {
        mount(batch, control);
    }

    /** Empties the mount point when the batch commits. */
    public void unmount(Batch batch) {
        batch.add(() -> show(null));
    }

    public void clear(Batch batch) {
        unmount(batch);
    }

    /** Shows {@code control} (or nothing, for null) now. */
    void show(Control control) {
        if (content != null) {
            removeChild(content);
        }
        content = control;
        if (control != null) {
            addChild(control);
        }
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        int top = headerHeight();
        // Within a bounded width the content is measured at the width it will be laid out in.
        int room = Column.upperOf(constraints.width());
        Constraints forContent = room < Integer.MAX_VALUE / 4
                ? Constraints.atMost(Math.max(0, room - 2 * inset), Integer.MAX_VALUE / 4) : Constraints.unbounded();
        Size s = content == null ? new Size(0, 0) : content.desiredSize(context, forContent);
        return constraints.constrain(Math.max(s.width(), minWidth) + 2L * inset, s.height() + 2L * inset + top);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        if (content != null) {
            Rect r = StackSupport.inset(bounds(), inset);
            int top = headerHeight();
            content.layout(new Rect(r.x(), r.y() + top, r.width(), Math.max(0, r.height() - top)), context);
        }
    }

    /** The space on every side of the content. */
    void setInset(int inset) {
        this.inset = Math.max(0, inset);
    }

    /** The least width of the content. */
    void setMinWidth(int minWidth) {
        this.minWidth = Math.max(0, minWidth);
    }

    /** The height of a header drawn above the content; none by default. */
    int headerHeight() {
        return 0;
    }
}
