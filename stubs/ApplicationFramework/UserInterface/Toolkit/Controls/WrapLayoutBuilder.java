// Stand-in for the toolkit's WrapLayout builder: sets up a wrap layout and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class WrapLayoutBuilder {
    private final List<?> children;

    WrapLayoutBuilder(List<?> children) {
        this.children = List.copyOf(children);
    }

    public WrapLayout build() {
        return new WrapLayout(children);
    }
}
