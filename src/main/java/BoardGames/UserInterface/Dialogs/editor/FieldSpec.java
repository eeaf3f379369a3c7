package BoardGames.UserInterface.Dialogs.editor;

import java.util.Objects;

/** One field of a form page: its stable id (such as "White" or "Date"), its label, its value and whether it is disabled. */
record FieldSpec(String id, String label, String value, boolean disabled) {

    FieldSpec {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(label, "label");
    }

    boolean isDisabled() {
        return disabled;
    }
}
