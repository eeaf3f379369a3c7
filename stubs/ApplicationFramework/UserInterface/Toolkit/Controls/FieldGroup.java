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

    public static Builder builder(List<? extends Control> rows) {
        return new Builder(rows);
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

    /** Builds a field group around its rows. */
    public static final class Builder {
        private final List<Control> rows;

        Builder(List<? extends Control> rows) {
            this.rows = List.copyOf(rows);
        }

        public FieldGroup build() {
            return new FieldGroup(rows);
        }
    }
}
