// Stand-in for the toolkit's VerticalGroup: lays its children out top to bottom, framed if asked
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class VerticalGroup extends VerticalContainer {
    VerticalGroup(List<?> children, boolean bordered) {
        super(null, "", children, 4, bordered ? 4 : 0, bordered);
    }

    public static VerticalGroupBuilder builder(List<?> children) {
        return new VerticalGroupBuilder(children);
    }
}
