package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The keyboard shortcuts dialog's OK button: the bindings are already written as they change, so
 * it closes the dialog.
 */
final class ConfirmShortcutsAction implements Runnable {

    private final KeyboardShortcutsDialog dialog;

    ConfirmShortcutsAction(final KeyboardShortcutsDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        dialog.closeDialog();
    }
}
