package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One action the inbox dialog offers: what it does, its button text, the question it asks first
 * (if any), and the value and item it carries.
 *
 * @param type         what the action does, as the dialog numbers its actions
 * @param text         the button text
 * @param confirmation the question asked before the action runs; {@code null} to run it at once
 * @param argument     a small value sent with the action, such as whether an invitation is
 *                     accepted (1) or declined (0)
 * @param targetId     the item the action is about, such as an invitation; 0 for the selection
 */
record DialogAction(int type, String text, String confirmation, int argument, long targetId) {

    DialogAction {
        Objects.requireNonNull(text, "text");
    }

    /** An action about the selected item. */
    DialogAction(int type, String text, String confirmation, int argument) {
        this(type, text, confirmation, argument, 0L);
    }
}
