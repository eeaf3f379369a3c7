// Stand-in for the toolkit's LabeledFieldBuilder: sets a labelled field's label, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class LabeledFieldBuilder {
    private final Object key;
    private final Control control;
    private final Object errorKey;
    private Control label;
    private final String name;
    private ControlAvailability availability;

    LabeledFieldBuilder(Object key, String label, Control control, Object errorKey) {
        this.key = key;
        this.name = label == null ? "" : label;
        this.control = Objects.requireNonNull(control, "control");
        this.errorKey = errorKey;
        this.label = label == null ? null : new Label(key, label, label);
    }

    public LabeledFieldBuilder label(Control replacement) {
        label = replacement;
        return this;
    }

    /** Whether the field is offered at all (hidden when not), and the state it starts in. */
    public LabeledFieldBuilder availability(ControlAvailability replacement) {
        availability = replacement;
        return this;
    }

    public LabeledField build() {
        LabeledField field = new LabeledField(key, name, label, control, errorKey);
        if (availability != null) {
            field.setState(availability.offered() ? availability.state()
                    : new ControlState(availability.state().enabled(), Visibility.HIDDEN));
        }
        return field;
    }
}
