// Stand-in for the toolkit's FormField: a field of a form: its label, the control, and an error line
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

/** Laid out as a form row is: the label at the left, the control filling the rest, the error line under it. */
public class FormField extends Widget {
    private final Control label;
    private final Control control;
    private final Label error;
    private int labelWidth = -1;

    FormField(Object key, String name, Control label, Control control, Object errorKey) {
        super(key, name);
        this.label = label;
        this.control = Objects.requireNonNull(control, "control");
        this.error = errorKey == null ? null : new Label(errorKey, name == null ? "" : name, "");
        setChildren(FormRow.parts(label, control, error));
    }

    public static FormFieldBuilder builder(Component control) {
        return new FormFieldBuilder(null, null, control, null);
    }

    public static FormFieldBuilder builder(Object key, String label, Component control, Object errorKey) {
        return new FormFieldBuilder(key, label, control, errorKey);
    }

    /** A builder of a field with an error line keyed {@code errorKey}. */
    public static FormFieldBuilder withError(Object key, String label, Component control, Object errorKey) {
        return builder(key, label, control, errorKey);
    }

    public Control getControl() {
        return control;
    }

    public Control getLabel() {
        return label;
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
