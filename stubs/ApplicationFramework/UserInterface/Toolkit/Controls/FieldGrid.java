// Stand-in for the toolkit's FieldGrid: form rows laid out top to bottom, their labels in one column
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** Laid out as a field group is. */
public class FieldGrid extends FieldGroup {
    private FieldGrid(List<? extends Control> rows) {
        super(rows);
    }

    public static Column.Built<FieldGrid> of(List<? extends Control> rows) {
        return new Column.Built<>(rows, parts -> new FieldGrid(parts));
    }
}
