// Stand-in for the toolkit's FlexCell: a cell of a row that takes a share of the room left over
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FlexCell extends AlignmentBox {
    private int grow;

    FlexCell(Object key, String name, Control child, AlignedBox.Spec spec, Object style) {
        super(key, name, child, spec, style);
    }

    public static Builder of(Control child) {
        return new Builder(null, "", child);
    }

    /** The share of the room left over in its row that the cell takes; 0 keeps it at its own width. */
    public int getGrow() {
        return grow;
    }

    /** Sets the FlexCell's share of the room left over, then builds it. */
    public static final class Builder extends AlignmentBox.Options<Builder> {
        private int grow;

        Builder(Object key, String name, Control child) {
            super(key, name, child);
        }

        /** The share of the room left over in its row that the cell takes. */
        public Builder grow(int weight) {
            grow = Math.max(0, weight);
            return this;
        }

        public FlexCell build() {
            FlexCell cell = new FlexCell(key, name, child, spec(), styleHint);
            cell.grow = grow;
            return cell;
        }
    }
}
