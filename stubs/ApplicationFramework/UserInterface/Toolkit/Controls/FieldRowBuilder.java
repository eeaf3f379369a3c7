// Stand-in for the toolkit's FieldRowBuilder: sets a field row's label, key and growing fields, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class FieldRowBuilder {
    private final List<Control> fields;
    private final Map<Control, Integer> weights = new IdentityHashMap<>();
    private Object key;
    private Label label;
    private Visibility visibility;

    FieldRowBuilder(List<? extends Control> fields) {
        this.fields = List.copyOf(fields);
    }

    public FieldRowBuilder label(Label replacement) {
        label = replacement;
        return this;
    }

    public FieldRowBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public FieldRowBuilder visibility(Visibility replacement) {
        visibility = replacement;
        return this;
    }

    /** Lets a field share the width left over; the field must be one of the row's. */
    public FieldRowBuilder grow(Control field) {
        if (!fields.contains(field)) {
            throw new IllegalArgumentException("not a field of this row: " + field);
        }
        weights.put(field, 1);
        return this;
    }

    public FieldRow build() {
        FieldRow row = new FieldRow(key, label, fields, weights);
        if (visibility != null) {
            row.setVisibility(visibility);
        }
        return row;
    }
}
