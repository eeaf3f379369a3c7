// Stand-in for the toolkit's ValueBox: a box of fixed width around one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class ValueBox extends SingleContentWidget {
    private final int width;
    private final boolean locked;
    private Size lockedSize;

    ValueBox(Object key, Control content, int width, boolean locked) {
        super(key);
        this.width = width;
        this.locked = locked;
        show(content);
    }

    public static ValueBoxBuilder builder(Control content) {
        return new ValueBoxBuilder(content);
    }

    /** Its width, when set; a locked box keeps the size it first measured. */
    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        if (locked && lockedSize != null) {
            return lockedSize;
        }
        Size natural = super.onMeasure(context, constraints);
        Size size = constraints.constrain(width > 0 ? width : natural.width(), natural.height());
        if (locked) {
            lockedSize = size;
        }
        return size;
    }
}
