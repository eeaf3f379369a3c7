// Stand-in for the toolkit's LabeledField: a labelled field: its label, the control, and an error line
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

/** Laid out as a form row is: the label at the left, the control filling the rest, the error line under it. */
public class LabeledField extends Widget {
    private final Control label;
    private final Control control;
    private final Label error;
    private int labelWidth = -1;

    LabeledField(Object key, String name, Control label, Control control, Object errorKey) {
        super(key, name);
        this.label = label;
        this.control = Objects.requireNonNull(control, "control");
        this.error = errorKey == null ? null : new Label(errorKey, name == null ? "" : name, "");
        setChildren(FormRow.parts(label, control, error));
    }

    public static LabeledFieldBuilder builder(Control control) {
        return new LabeledFieldBuilder(null, null, control, null);
    }

    public static LabeledFieldBuilder builder(Object key, String label, Control control, Object errorKey) {
        return new LabeledFieldBuilder(key, label, control, errorKey);
    }

    /** Applies a whole state to the field's control: enabled or not, and how it is shown. */
    public void setState(ControlState state) {
        setEnabled(state.enabled());
        setVisibility(state.visibility());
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
