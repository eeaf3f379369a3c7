// Stand-in for the toolkit's Padding: puts space around its one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class Padding extends Widget {
    /** The standard padding, in pixels. */
    public static final int STANDARD = 8;
    /** A padding between the standard one and a wide one, in pixels. */
    public static final int MEDIUM = 12;

    private final Control child;
    private final int padding;

    /** A padding of {@code padding} pixels on every side, around nothing (a padding value). */
    public Padding(int padding) {
        this(null, null, padding);
    }

    Padding(Object key, Control child, int padding) {
        super(key, "", null);
        this.child = child;
        this.padding = Math.max(0, padding);
        if (child != null) {
            addChild(child);
        }
    }

    public static PaddingBuilder builder(Control child) {
        return new PaddingBuilder(child);
    }

    /** A padding under {@code key}, read out as {@code name}, around {@code child}. */
    public static PaddingBuilder builder(Object key, String name, Control child) {
        return new PaddingBuilder(child).key(key);
    }

    public int getPadding() {
        return padding;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = child == null ? new Size(0, 0) : child.desiredSize(context, Constraints.unbounded());
        return constraints.constrain(s.width() + 2L * padding, s.height() + 2L * padding);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        if (child != null) {
            child.layout(StackSupport.inset(bounds(), padding), context);
        }
    }
}
