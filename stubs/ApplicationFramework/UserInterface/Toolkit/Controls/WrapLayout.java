// Stand-in for the toolkit's WrapLayout: lays its children out left to right, breaking into rows
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class WrapLayout extends WrapPane {
    WrapLayout(List<?> children) {
        super(null, "", children);
    }

    /** A wrap layout under the given key. */
    public WrapLayout(Object key, List<?> children) {
        super(key, "", children);
    }

    /** A wrap layout under the given key and accessible name; {@code primary} marks the page's first grid. */
    public WrapLayout(Object key, String name, List<?> children, boolean primary) {
        super(key, name, children);
        this.primary = primary;
    }

    private boolean primary;

    /** Whether this is the page's primary grid. */
    public boolean isPrimary() {
        return primary;
    }

    public static WrapLayoutBuilder builder(List<?> children) {
        return new WrapLayoutBuilder(children);
    }
}
