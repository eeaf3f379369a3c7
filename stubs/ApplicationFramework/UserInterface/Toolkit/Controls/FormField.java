// Stand-in for the toolkit's FormField: a field of a form: its label, the control, and an error line
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Laid out as a form row is: the label at the left, the control filling the rest, the error line under it. */
public class FormField extends Form.Labelled {
    FormField(Object key, String name, Control label, Control control, Object errorKey) {
        super(key, name, label, control, errorKey);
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
}
