package BoardGames.UserInterface.Dialogs;

/**
 * The answer of the shortcut-capture dialog.
 *
 * @param shortcut       the captured shortcut text; empty to clear the binding; {@code null}
 *                       when restoring the default
 * @param restoreDefault whether the shortcut goes back to its default binding
 */
record ShortcutCaptureResult(String shortcut, boolean restoreDefault) {
}
