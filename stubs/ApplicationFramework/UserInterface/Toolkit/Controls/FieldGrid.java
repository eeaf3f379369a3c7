// Stand-in for the toolkit's FieldGrid: form rows laid out top to bottom, their labels in one column
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FieldGrid extends Widget {
    private FieldGrid(List<? extends Control> rows) {
        super(null, "");
        setChildren(rows);
    }

    public static Builder of(List<? extends Control> rows) {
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

    /** Builds a field grid around its rows. */
    public static final class Builder {
        private final List<Control> rows;

        Builder(List<? extends Control> rows) {
            this.rows = List.copyOf(rows);
        }

        public FieldGrid build() {
            return new FieldGrid(rows);
        }
    }
}
