// Stand-in for the toolkit's VerticalLayoutBuilder: sets up a vertical layout and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;

public class VerticalLayoutBuilder {
    private final List<Control> children = new ArrayList<>();
    private Control grow;
    private int gap = VerticalLayout.SPACING;

    VerticalLayoutBuilder(List<?> children) {
        for (Object child : children) {
            this.children.add((Control) child);
        }
    }

    /** Lets {@code child} take the height the others leave. */
    public VerticalLayoutBuilder grow(Control child) {
        this.grow = child;
        return this;
    }

    /** The space between two children. */
    public VerticalLayoutBuilder gap(int gap) {
        this.gap = Math.max(0, gap);
        return this;
    }

    public VerticalLayoutBuilder spacing(int gap) {
        return gap(gap);
    }

    /** Keeps {@code child} at the bottom: it takes the height the others leave. */
    public VerticalLayoutBuilder anchor(Control child) {
        return grow(child);
    }

    public VerticalLayout build() {
        return new VerticalLayout(children, grow, gap);
    }
}
