// Stand-in for the toolkit's SizedBox: gives its one child a fixed width and/or height
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class SizedBox extends Widget {
    /** No fixed size along that axis. */
    static final int FREE = -1;

    private final Control child;
    private final int width;
    private final int height;
    private final boolean fillWidth;

    SizedBox(SizedBoxBuilder b) {
        super(b.key, b.name, null);
        this.child = b.child;
        this.width = b.width;
        this.height = b.height;
        this.fillWidth = b.fillWidth;
        addChild(child);
    }

    public static SizedBoxBuilder builder(Control child) {
        return new SizedBoxBuilder(null, "", child);
    }

    public static SizedBoxBuilder builder(Object key, String name, Control child) {
        return new SizedBoxBuilder(key, name, child);
    }

    public static SizedBoxBuilder around(Control child) {
        return builder(child);
    }

    public Control getChild() {
        return child;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size natural = child.desiredSize(context, constraints);
        int w = width != FREE ? width : natural.width();
        int h = height != FREE ? height : natural.height();
        if (fillWidth && constraints.width().max().isPresent()) {
            w = constraints.width().max().getAsInt();
        }
        return constraints.constrain(w, h);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        child.layout(new Rect(bounds().x(), bounds().y(), bounds().width(), bounds().height()), context);
    }
}
