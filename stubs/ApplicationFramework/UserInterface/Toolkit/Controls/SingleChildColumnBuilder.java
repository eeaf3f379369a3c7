// Stand-in for the toolkit's SingleChildColumnBuilder: sets up a column and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class SingleChildColumnBuilder {
    private final List<?> children;
    private Object key;
    private int padding;

    SingleChildColumnBuilder(List<?> children) {
        this.children = List.copyOf(children);
    }

    public SingleChildColumnBuilder setId(Object key) {
        this.key = key;
        return this;
    }

    /** The space around the column, in pixels. */
    public SingleChildColumnBuilder setPadding(int padding) {
        this.padding = Math.max(0, padding);
        return this;
    }

    public SingleChildColumn build() {
        return new SingleChildColumn(key, children, padding);
    }
}
