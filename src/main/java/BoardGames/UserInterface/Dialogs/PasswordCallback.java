package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Receives the password fields of one sign-in page once they have been read, or the failure of
 * reading them, and has the dialog submit that page.
 */
final class PasswordCallback implements BiConsumer<List<char[]>, Throwable> {

    private final SignInDialog dialog;
    /** The page captured when the read began. */
    private final int mode;

    PasswordCallback(final SignInDialog dialog, final int mode) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.mode = mode;
    }

    @Override
    public void accept(final List<char[]> passwords, final Throwable error) {
        dialog.onPasswordsRead(mode, passwords, error);
    }
}
