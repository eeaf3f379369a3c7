// Stand-in for the toolkit's FormRowBuilder: sets a form row's label, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class FormRowBuilder {
    private final Object key;
    private final Control control;
    private final Object errorKey;
    private Control label;
    private final String name;

    FormRowBuilder(Object key, String label, Control control, Object errorKey) {
        this.key = key;
        this.name = label == null ? "" : label;
        this.control = Objects.requireNonNull(control, "control");
        this.errorKey = errorKey;
        this.label = label == null ? null : new Label(key, label, label);
    }

    public FormRowBuilder label(Label replacement) {
        label = replacement;
        return this;
    }

    /** A second control shown under the row's control (a check or hint that goes with it). */
    public FormRowBuilder auxiliary(Control extra) {
        auxiliary = extra;
        return this;
    }

    private Control auxiliary;

    public FormRow build() {
        Control shown = auxiliary == null ? control : new Column(key, name, java.util.List.of(control, auxiliary));
        return new FormRow(key, name, label, shown, errorKey);
    }
}
