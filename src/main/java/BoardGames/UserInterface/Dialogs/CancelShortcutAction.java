package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** The shortcut-capture dialog's Cancel button: closes it without an answer, so nothing changes. */
final class CancelShortcutAction implements Runnable {

    private final ShortcutCaptureDialog dialog;

    CancelShortcutAction(final ShortcutCaptureDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        dialog.close();
    }
}
