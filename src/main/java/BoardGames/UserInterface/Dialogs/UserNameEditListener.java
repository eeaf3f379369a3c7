package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.TextEdit;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Listens to edits of the registration user name: a changed name is no longer the one that was
 * confirmed as available, so the confirmation is cleared.
 */
final class UserNameEditListener implements Consumer<TextEdit> {

    private final SignInDialog dialog;

    UserNameEditListener(final SignInDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final TextEdit edit) {
        dialog.clearBusy();
    }
}
