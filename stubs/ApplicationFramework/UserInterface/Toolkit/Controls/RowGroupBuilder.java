// Stand-in for the toolkit's RowGroupBuilder: sets up a row group and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class RowGroupBuilder extends RowBuilder {
    RowGroupBuilder(List<? extends Control> parts) {
        super(null, "", parts);
    }

    public RowGroupBuilder setKey(Object key) {
        key(key);
        return this;
    }

    /** Adds a part after the others. */
    public RowGroupBuilder add(Control part) {
        children.add(part);
        return this;
    }

    @Override
    public RowGroup build() {
        return applyStyle(new RowGroup(key, children, grow, hideable));
    }
}
