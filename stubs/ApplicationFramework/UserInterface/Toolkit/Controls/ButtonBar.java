// Stand-in for the toolkit's ButtonBar: a bar of buttons, left to right, packed against its right end
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

/** The buttons at their own widths with a gap between them, at the bar's right end; one may be the default. */
public class ButtonBar extends UiNode {
    static final int GAP = 8;

    private final Button defaultButton;

    ButtonBar(Object key, List<? extends Control> buttons, Button defaultButton) {
        super(key, "");
        this.defaultButton = defaultButton;
        setChildren(buttons);
    }

    public static ButtonBarBuilder builder(List<? extends Control> buttons) {
        return new ButtonBarBuilder(buttons);
    }

    public static ButtonBarBuilder of(List<? extends Control> buttons) {
        return builder(buttons);
    }

    /** The button the Enter key presses, or null. */
    public Button getDefaultButton() {
        return defaultButton;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return Column.measureStack(this, context, constraints, GAP, false);
    }

    @Override
    protected void layout(LayoutContext context) {
        Rect box = bounds();
        Size used = Column.measureStack(this, context, Constraints.atMost(box.width(), box.height()), GAP, false);
        int x = box.x() + Math.max(0, box.width() - used.width());
        for (Control child : getChildren()) {
            if (!child.isVisible()) {
                child.clearLayout();
                continue;
            }
            int width = child.desiredSize(context, Constraints.atMost(box.width(), box.height())).width();
            layoutChild(child, new Rect(x, box.y(), width, box.height()), context);
            x += width + GAP;
        }
    }
}
