// Stand-in for the toolkit's VerticalGroup builder: sets up a vertical group and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class VerticalGroupBuilder {
    private final List<?> children;
    private boolean bordered;

    VerticalGroupBuilder(List<?> children) {
        this.children = List.copyOf(children);
    }

    /** Draws a frame around the group. */
    public VerticalGroupBuilder bordered() {
        this.bordered = true;
        return this;
    }

    public VerticalGroup build() {
        return new VerticalGroup(children, bordered);
    }
}
