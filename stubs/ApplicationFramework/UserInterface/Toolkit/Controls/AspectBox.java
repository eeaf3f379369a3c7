// Stand-in for the toolkit's AspectBox: a box that keeps its one child at a width-to-height ratio
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Objects;

/** The child is made as large as fits while keeping the ratio of {@code aspectWidth} to {@code aspectHeight}, centred. */
public class AspectBox extends Widget {
    private final Control child;
    private final int aspectWidth;
    private final int aspectHeight;

    public AspectBox(Object key, String name, Control child, int aspectWidth, int aspectHeight) {
        super(key, name);
        this.child = Objects.requireNonNull(child, "child");
        this.aspectWidth = Math.max(1, aspectWidth);
        this.aspectHeight = Math.max(1, aspectHeight);
        setChildren(List.of(child));
    }

    public int aspectWidth() {
        return aspectWidth;
    }

    public int aspectHeight() {
        return aspectHeight;
    }

    /** As wide as allowed (the ratio's width when unbounded), and as high as the ratio makes that. */
    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        long width = Math.min(aspectWidth, Column.upperOf(constraints.width()));
        long height = width * aspectHeight / aspectWidth;
        long maxHeight = Column.upperOf(constraints.height());
        if (height > maxHeight) {
            height = maxHeight;
            width = height * aspectWidth / aspectHeight;
        }
        return constraints.constrain(width, height);
    }

    @Override
    protected void layout(LayoutContext context) {
        Rect box = bounds();
        long width = box.width();
        long height = width * aspectHeight / aspectWidth;
        if (height > box.height()) {
            height = box.height();
            width = height * aspectWidth / aspectHeight;
        }
        layoutChild(child, new Rect(box.x() + (int) (box.width() - width) / 2, box.y() + (int) (box.height() - height) / 2,
                (int) width, (int) height), context);
    }
}
