// Stand-in for the toolkit's InsetPanel: a panel that keeps its one child a standard padding away from its edges
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class InsetPanel extends AlignmentBox {
    private static final int STANDARD_PADDING = 8;

    private int columns = 1;

    InsetPanel(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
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

}
