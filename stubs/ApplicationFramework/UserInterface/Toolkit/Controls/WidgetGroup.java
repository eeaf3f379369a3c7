// Stand-in for the toolkit's WidgetGroup: lays its widgets out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class WidgetGroup extends VerticalContainer {
    WidgetGroup(List<?> children) {
        super(null, "", children, 4, 0, false);
    }

    public static WidgetGroupBuilder of(List<?> children) {
        return new WidgetGroupBuilder(children);
    }
}
