// Stand-in for the toolkit's Form: rows of labelled fields, top to bottom, their labels in one column
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows top to bottom; the labels of the rows that have one (form rows, form fields, labelled
 * fields) line up in a column as wide as the widest of them. A form is open for input while it
 * is enabled. The label alignment ({@link #alignLabels}) serves the toolkit's other forms too.
 */
public class Form extends Element {
    static final int ROW_GAP = 6;

    private final FormUpdates updates = new FormUpdates(this);

    public Form(Object key, String name, List<? extends Control> rows) {
        super(key, name, null);
        setChildren(rows);
    }

    public static FormBuilder builder(List<? extends Control> rows) {
        return new FormBuilder(rows);
    }

    /** Where batches of changes to the form's fields begin. */
    public FormUpdates updates() {
        return updates;
    }

    public FormState state() {
        return isEnabled() ? FormState.OPEN : FormState.CLOSED;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        alignLabels(this, context);
        return Column.measureStack(this, context, constraints, ROW_GAP, true);
    }

    @Override
    protected void layout(LayoutContext context) {
        alignLabels(this, context);
        Column.layoutStack(this, context, ROW_GAP, Map.of(), Set.of(), true);
    }

    /** Gives every labelled row among the parent's children the width of the widest label. */
    static void alignLabels(Control parent, LayoutContext context) {
        int widest = 0;
        for (Control row : parent.getChildren()) {
            widest = Math.max(widest, FormRow.labelWidthOf(labelOf(row), context));
        }
        for (Control row : parent.getChildren()) {
            switch (row) {
                case FormRow r -> r.setLabelWidth(widest);
                case FormField f -> f.setLabelWidth(widest);
                case LabeledField l -> l.setLabelWidth(widest);
                default -> {
                }
            }
        }
    }

    private static Control labelOf(Control row) {
        return switch (row) {
            case FormRow r -> r.getLabel();
            case FormField f -> f.getLabel();
            case LabeledField l -> l.getLabel();
            default -> null;
        };
    }
}
