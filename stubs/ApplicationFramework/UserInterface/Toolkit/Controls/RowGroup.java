// Stand-in for the toolkit's RowGroup: lays its parts out left to right
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class RowGroup extends Row {
    RowGroup(Object key, List<? extends Control> parts, Control grow, List<Control> hideable) {
        super(key, "", parts, grow, hideable);
    }

    public static RowGroupBuilder builder(List<? extends Component> parts) {
        return new RowGroupBuilder(Component.asControls(parts));
    }
}
