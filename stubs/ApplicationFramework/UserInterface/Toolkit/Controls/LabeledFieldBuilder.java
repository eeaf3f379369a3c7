// Stand-in for the toolkit's LabeledFieldBuilder: sets a labelled field's label, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class LabeledFieldBuilder {
    private final Object key;
    private final Control control;
    private final Object errorKey;
    private Control label;
    private final String name;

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

    public LabeledField build() {
        return new LabeledField(key, name, label, control, errorKey);
    }
}
