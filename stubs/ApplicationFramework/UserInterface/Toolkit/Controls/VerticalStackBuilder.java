// Stand-in for the toolkit's VerticalStack builder: sets up a vertical stack and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class VerticalStackBuilder {
    private final List<?> children;
    private Object key;

    VerticalStackBuilder(List<?> children) {
        this.children = List.copyOf(children);
    }

    public VerticalStackBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public VerticalStack build() {
        return new VerticalStack(key, children);
    }
}
