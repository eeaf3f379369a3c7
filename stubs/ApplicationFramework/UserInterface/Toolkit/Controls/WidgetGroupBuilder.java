// Stand-in for the toolkit's WidgetGroup builder: sets up a widget group and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class WidgetGroupBuilder {
    private final List<?> children;

    WidgetGroupBuilder(List<?> children) {
        this.children = List.copyOf(children);
    }

    public WidgetGroup build() {
        return new WidgetGroup(children);
    }
}
