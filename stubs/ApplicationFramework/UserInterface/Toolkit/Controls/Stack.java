// Stand-in for the toolkit's Stack: lays its children out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class Stack extends VerticalContainer {
    Stack(List<?> children, int spacing) {
        super(null, "", children, spacing, 0, false);
    }

    public static StackBuilder of(List<?> children) {
        return new StackBuilder(children);
    }
}
