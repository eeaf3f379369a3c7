package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the acknowledgement of the search dialog's invalid-pattern message: the search was
 * abandoned, so the dialog takes requests again.
 */
final class InvalidPatternReply implements Consumer<Integer> {

    private final SearchDialog dialog;

    InvalidPatternReply(final SearchDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final Integer ignoredChoice) {
        dialog.searchPending = false;
    }
}
