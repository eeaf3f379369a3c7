// Stand-in for the toolkit's FormFieldBuilder: sets a form field's label, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class FormFieldBuilder {
    private final Object key;
    private final Control control;
    private final Object errorKey;
    private Control label;
    private final String name;

    FormFieldBuilder(Object key, String label, Component control, Object errorKey) {
        this.key = key;
        this.name = label == null ? "" : label;
        this.control = (Control) Objects.requireNonNull(control, "control");
        this.errorKey = errorKey;
        this.label = label == null ? null : new Label(key, label, label);
    }

    public FormFieldBuilder label(Label replacement) {
        label = replacement;
        return this;
    }

    public FormFieldBuilder setLabel(Label replacement) {
        return label(replacement);
    }

    public FormField build() {
        return new FormField(key, name, label, control, errorKey);
    }
}
