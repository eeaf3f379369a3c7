// Stand-in for the toolkit's FieldGroup: a group of form rows, top to bottom, their labels in one column
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FieldGroup extends Widget {
    FieldGroup(List<? extends Control> rows) {
        super(null, "");
        setChildren(rows);
    }

    public static Column.Built<FieldGroup> builder(List<? extends Control> rows) {
        return new Column.Built<>(rows, parts -> new FieldGroup(parts));
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        Form.alignLabels(this, context);
        return Column.measureStack(this, context, constraints, Form.ROW_GAP, true);
    }

    @Override
    protected void layout(LayoutContext context) {
        Form.alignLabels(this, context);
        Column.layoutStack(this, context, Form.ROW_GAP, Map.of(), Set.of(), true);
    }
}
