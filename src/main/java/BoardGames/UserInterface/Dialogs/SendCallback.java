package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/** Hands the outcome of an inbox request back to the dialog, where its controls may change. */
final class SendCallback implements Consumer<InboxResult> {

    private final InboxDialog dialog;

    SendCallback(final InboxDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final InboxResult outcome) {
        dialog.onResponse(outcome);
    }
}
