package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the answer of the dialog an {@link InboxOpener} opened: once it has closed, the opener
 * lets go of it, so the next request builds a new dialog.
 */
final class DialogClosedHandler implements Consumer<Void> {

    private final InboxOpener opener;
    private final KeyboardShortcutsDialog dialog;

    DialogClosedHandler(final InboxOpener opener, final KeyboardShortcutsDialog dialog) {
        this.opener = Objects.requireNonNull(opener, "opener");
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final Void ignored) {
        // Only this handler's own dialog is released; a newer one stays held.
        if (opener.view == dialog) {
            opener.view = null;
        }
    }
}
