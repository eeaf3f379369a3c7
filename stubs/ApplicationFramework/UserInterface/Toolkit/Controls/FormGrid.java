// Stand-in for the toolkit's FormGrid: labelled controls laid out in two columns
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

public class FormGrid extends Widget {
    private static final int COLUMNS = 2;

    private FormGrid(List<? extends Control> cells) {
        super(null, "");
        setChildren(cells);
    }

    public static Column.Built<FormGrid> builder(List<? extends Control> cells) {
        return new Column.Built<>(cells, parts -> new FormGrid(parts));
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return Grid.measureCells(this, context, constraints, COLUMNS, FormRow.GAP);
    }

    @Override
    protected void layout(LayoutContext context) {
        Grid.layoutCells(this, context, COLUMNS, FormRow.GAP);
    }
}
