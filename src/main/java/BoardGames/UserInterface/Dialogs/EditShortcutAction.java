package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.shortcuts.KeyboardShortcuts;
import BoardGames.UserInterface.shortcuts.Shortcut;
import BoardGames.UserInterface.shortcuts.ShortcutFormatter;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * The action of an editable row of the keyboard shortcuts dialog: asks for the new key in the
 * shortcut capture dialog and binds it. A key another command already has is only taken from it
 * once the user confirms.
 */
final class EditShortcutAction implements Runnable {

    private final KeyboardShortcutsDialog dialog;
    private final Shortcut shortcut;

    EditShortcutAction(final KeyboardShortcutsDialog dialog, final Shortcut shortcut) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.shortcut = Objects.requireNonNull(shortcut, "shortcut");
    }

    @Override
    public void run() {
        new ShortcutCaptureDialog(dialog.application, shortcut).show(dialog.getOwnerWindow(), this::apply);
    }

    /** Applies what the capture dialog answered; a closed dialog (no answer) changes nothing. */
    void apply(final ShortcutCaptureResult result) {
        if (result == null) {
            return;
        }
        if (result.restoreDefault()) {
            dialog.shortcuts.resetBinding(shortcut.getName());
            dialog.fallbackOutcome();
            return;
        }
        final String chord = result.shortcut();
        if (chord == null) {
            return;
        }
        final String normalized = chord.isEmpty() ? null : KeyboardShortcuts.normalizeShortcut(chord);
        final String owner = normalized == null ? null : dialog.shortcuts.commandFor(normalized);
        if (owner == null || owner.equals(shortcut.getName())) {
            bind(chord);
            return;
        }
        final BoardGameLocalization strings = dialog.application.localization;
        dialog.confirmRebind(strings.SHORTCUTS_CHANGE_TITLE.get(), question(normalized, owner), confirmed -> {
            if (Boolean.TRUE.equals(confirmed)) {
                bind(chord);
            }
        });
    }

    /** The question whether to take the key from the command that has it, which is named by its label as the dialog's rows show it. */
    String question(final String normalized, final String owner) {
        final BoardGameLocalization strings = dialog.application.localization;
        final String ownerLabel = dialog.shortcuts.getShortcuts().stream()
                .filter(other -> owner.equals(other.getName())).map(Shortcut::getLabel).findFirst().orElse(owner);
        return String.format(strings.SHORTCUTS_ALREADY_TAKEN.get(),
                ShortcutFormatter.toDisplay(normalized), ownerLabel, shortcut.getLabel());
    }

    private void bind(final String chord) {
        dialog.shortcuts.setBinding(shortcut.getName(), chord);
        dialog.fallbackOutcome();
    }
}
