// Stand-in for the toolkit's SingleChildColumn: lays its children out in one column, top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class SingleChildColumn extends VerticalContainer {
    SingleChildColumn(Object key, List<?> children, int padding) {
        super(key, "", children, 0, padding, false);
    }

    public static SingleChildColumnBuilder builder(List<?> children) {
        return new SingleChildColumnBuilder(children);
    }
}
