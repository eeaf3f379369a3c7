// Stand-in for the toolkit's FlexCell: a cell of a row that takes a share of the room left over
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class FlexCell extends Widget {
    private final Control child;
    private final AlignedBox.Spec spec;
    private int grow;

    FlexCell(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, null, style);
        this.child = java.util.Objects.requireNonNull(child, "child");
        this.spec = spec;
        setChildren(java.util.List.of(child));
    }

    public static Builder of(Control child) {
        return new Builder(null, "", child);
    }

    /** The share of the room left over in its row that the cell takes; 0 keeps it at its own width. */
    public int getGrow() {
        return grow;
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

    /** Sets the FlexCell's alignment, padding and size limits, then builds it. */
    public static final class Builder {
        private Object key;
        private String name;
        private final Control child;
        private int grow;

        Builder(Object key, String name, Control child) {
            this.key = key;
            this.name = name == null ? "" : name;
            this.child = java.util.Objects.requireNonNull(child, "child");
        }

        /** The share of the room left over in its row that the cell takes. */
        public Builder grow(int weight) {
            grow = Math.max(0, weight);
            return this;
        }

        public FlexCell build() {
            FlexCell cell = new FlexCell(key, name, child, new AlignedBox.Spec(null, null, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0), null);
            cell.grow = grow;
            return cell;
        }
    }
}
