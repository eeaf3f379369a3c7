package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The shortcut-capture dialog's Reset and Clear buttons: end the dialog with the default binding
 * restored, or with the binding cleared.
 */
final class ShortcutResetAction implements Runnable {

    private final ShortcutCaptureDialog dialog;
    private final String shortcut;
    private final boolean restoreDefault;

    /**
     * @param shortcut       {@code null} for Reset, the empty text for Clear
     * @param restoreDefault {@code true} for Reset
     */
    ShortcutResetAction(final ShortcutCaptureDialog dialog, final String shortcut, final boolean restoreDefault) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.shortcut = shortcut;
        this.restoreDefault = restoreDefault;
    }

    @Override
    public void run() {
        dialog.finish(new ShortcutCaptureResult(shortcut, restoreDefault));
    }
}
