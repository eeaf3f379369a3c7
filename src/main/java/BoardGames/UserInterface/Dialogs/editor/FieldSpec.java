package BoardGames.UserInterface.Dialogs.editor;

import java.util.Objects;

/**
 * One field of a form page: its stable id (such as "White" or "Date"), its label, its value and
 * whether it may be edited.
 */
record FieldSpec(String id, String label, String value, boolean editable) {

    FieldSpec {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(label, "label");
        Objects.requireNonNull(value, "value");
    }

    /** The field's id, as the organizer table names its column. */
    String key() {
        return id;
    }

    boolean isEditable() {
        return editable;
    }

    boolean isDisabled() {
        return !editable;
    }
}
