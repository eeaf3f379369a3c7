package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** The keyboard shortcuts dialog's Reset all button: every command gets its default back. */
final class ResetAllShortcutsAction implements Runnable {

    private final KeyboardShortcutsDialog dialog;

    ResetAllShortcutsAction(final KeyboardShortcutsDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        dialog.shortcuts.resetAll();
        dialog.fallbackOutcome();
    }
}
