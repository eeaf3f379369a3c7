// Stand-in for the toolkit's InsetPanel: a panel that keeps its one child a standard padding away from its edges
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class InsetPanel extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;
    private static final int STANDARD_PADDING = 8;

    private int columns = 1;

    InsetPanel(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    public InsetPanel(Object key, String name, Control child) {
        this(key, name, child, AlignedBox.Spec.FILL.padded(STANDARD_PADDING), null);
    }

    /** A panel that spans {@code columns} columns of its parent's grid. */
    InsetPanel(int columns, Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        this(key, name, child, spec, style);
        this.columns = Math.max(1, columns);
    }

    /** The number of columns of its parent's grid the panel spans. */
    public int getColumns() {
        return columns;
    }

    public static InsetPanelBuilder builder(Control child) {
        return new InsetPanelBuilder(null, "", child);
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
