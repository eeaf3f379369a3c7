// Stand-in for the toolkit's Form: rows of labelled fields, top to bottom, their labels in one column
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Objects;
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
            if (row instanceof Labelled labelled) {
                widest = Math.max(widest, FormRow.labelWidthOf(labelled.getLabel(), context));
            }
        }
        for (Control row : parent.getChildren()) {
            if (row instanceof Labelled labelled) {
                labelled.setLabelWidth(widest);
            }
        }
    }

    /**
     * The body the toolkit's form rows share: a label at the left (in a column as wide as the form
     * makes it), the control filling the rest, and under the control an error line that takes
     * room only while it has text.
     */
    abstract static class Labelled extends Widget {
        private final Control label;
        private final Control control;
        private final Label error;
        private int labelWidth = -1;

        Labelled(Object key, String name, Control label, Control control, Object errorKey) {
            super(key, name);
            this.label = label;
            this.control = Objects.requireNonNull(control, "control");
            this.error = errorKey == null ? null : new Label(errorKey, name == null ? "" : name, "");
            setChildren(FormRow.parts(label, control, error));
        }

        public Control getControl() {
            return control;
        }

        public Control getLabel() {
            return label;
        }

        /** Whether the row has an error line. */
        boolean hasErrorLine() {
            return error != null;
        }

        /** Shows an error under the control; an empty text hides the error line. */
        public void setError(String text) {
            if (error == null) {
                throw new IllegalStateException("this row has no error line");
            }
            error.setText(text == null ? "" : text);
        }

        /** Makes the label column this wide, so the labels of a form's rows line up. */
        void setLabelWidth(int width) {
            labelWidth = width;
        }

        @Override
        public Size measure(LayoutContext context, Constraints constraints) {
            return FormRow.measureLabelled(label, control, error, context, constraints, labelWidth);
        }

        @Override
        protected void layout(LayoutContext context) {
            FormRow.layoutLabelled(this, label, control, error, context, labelWidth);
        }
    }
}
