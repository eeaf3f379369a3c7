// Stand-in for the toolkit's BoundedPane: a pane that keeps its one child within a maximum height
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class BoundedPane extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;

    BoundedPane(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    public static BoundedPaneBuilder wrap(Control child) {
        return new BoundedPaneBuilder(null, "", child);
    }

    public Control getContent() {
        return child;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return spec.measure(child, context, constraints);
    }

    @Override
    protected void layout(LayoutContext context) {
        spec.layout(this, child, context);
    }
}
