package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

import java.util.Objects;

/**
 * A search field whose value would match broadly as a pattern, so the player is asked whether it
 * is meant as plain text or as an expression.
 *
 * @param field the field's control
 * @param label the field's label, named in the question
 * @param value the field's value
 */
record PendingBroadCheck(Control field, String label, String value) {

    PendingBroadCheck {
        Objects.requireNonNull(field, "field");
        Objects.requireNonNull(label, "label");
        Objects.requireNonNull(value, "value");
    }
}
