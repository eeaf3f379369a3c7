package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageIcon;

import java.util.List;
import java.util.Objects;

/**
 * One message box waiting to be shown by {@link MessageBoxes}.
 *
 * @param title     the box title
 * @param message   the message text
 * @param icon      the icon, or {@code null} for a box without icon
 * @param iconTitle the caption of the icon, empty when there is none
 * @param buttons   the button labels; the answer is the index of the pressed one
 * @param answer    receives the answer
 */
record MessageBoxRequest(String title, String message, MessageIcon icon, String iconTitle,
        List<String> buttons, MessageAnswer answer) {

    MessageBoxRequest {
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(message, "message");
        Objects.requireNonNull(iconTitle, "iconTitle");
        buttons = List.copyOf(buttons);
        Objects.requireNonNull(answer, "answer");
    }
}
