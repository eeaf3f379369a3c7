// Stand-in for the toolkit's LabeledControlBuilder: puts a label beside a control, then builds the pair
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LabeledControlBuilder {
    private static final int GAP = 8;

    private final Control control;
    private Label label;

    public LabeledControlBuilder(Control control) {
        this.control = Objects.requireNonNull(control, "control");
    }

    public LabeledControlBuilder setLabel(Label replacement) {
        label = replacement;
        return this;
    }

    /** The pair: the label at the left at its own width, the control filling the rest. */
    public LabeledControl build() {
        Label caption = label;
        LabeledControl pair = new LabeledControl(control.id(), caption == null ? "" : caption.getText(), null, null) {
            @Override
            public Size measure(LayoutContext context, Constraints constraints) {
                Size field = control.desiredSize(context, constraints);
                if (caption == null) {
                    return field;
                }
                Size text = caption.desiredSize(context, constraints);
                return constraints.constrain((long) text.width() + GAP + field.width(),
                        Math.max(text.height(), field.height()));
            }

            @Override
            protected void layout(LayoutContext context) {
                Rect b = bounds();
                int left = b.x();
                if (caption != null) {
                    int width = caption.desiredSize(context, Constraints.atMost(b.width(), b.height())).width();
                    layoutChild(caption, new Rect(left, b.y(), width, b.height()), context);
                    left += width + GAP;
                }
                layoutChild(control, new Rect(left, b.y(), Math.max(0, b.x() + b.width() - left), b.height()), context);
            }
        };
        List<Control> children = new ArrayList<>();
        if (caption != null) {
            children.add(caption);
        }
        children.add(control);
        pair.setChildren(children);
        return pair;
    }
}
