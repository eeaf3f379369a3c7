// Stand-in for the toolkit's LabeledField: a labelled field: its label, the control, and an error line
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Laid out as a form row is: the label at the left, the control filling the rest, the error line under it. */
public class LabeledField extends Form.Labelled {
    LabeledField(Object key, String name, Control label, Control control, Object errorKey) {
        super(key, name, label, control, errorKey);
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
}
