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

    public static WrapLayoutBuilder builder(List<?> children) {
        return new WrapLayoutBuilder(children);
    }
}
