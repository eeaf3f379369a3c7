// Stand-in for the toolkit's ButtonGrid: buttons laid out in rows of a fixed number of columns
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class ButtonGrid extends Grid.Cells {
    ButtonGrid(Object key, String name, List<? extends Control> children, int columns, int spacing, Object policy,
            Object style) {
        super(key, name, children, columns, spacing, policy, style);
    }

    public static ButtonGridBuilder builder(Object key, String name, List<? extends Control> children, int columns) {
        return new ButtonGridBuilder(key, name, children, columns);
    }
}
