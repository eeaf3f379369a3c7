// Stand-in for the toolkit's VerticalBoxBuilder: sets up a vertical box and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;

public class VerticalBoxBuilder {
    private final List<Control> children = new ArrayList<>();
    private Object key;

    VerticalBoxBuilder(List<?> children) {
        for (Object child : children) {
            this.children.add((Control) child);
        }
    }

    public VerticalBoxBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public VerticalBox build() {
        return new VerticalBox(key, "", children);
    }
}
