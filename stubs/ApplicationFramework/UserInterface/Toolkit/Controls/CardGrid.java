// Stand-in for the toolkit's CardGrid: cards laid out in rows of a fixed number of columns
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class CardGrid extends Grid.Cells {
    CardGrid(Object key, String name, List<? extends Control> children, int columns, int spacing, Object policy,
            Object style) {
        super(key, name, children, columns, spacing, policy, style);
    }

    public static CardGridBuilder builder(List<? extends Control> children, int columns) {
        return new CardGridBuilder(null, "", children, columns);
    }
}
