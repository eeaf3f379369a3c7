package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the failures of the endgame drill's board; the drill reports them and shows its
 * failure text (before it started they are only reported).
 */
final class BoardEventHandler implements Consumer<Throwable> {
    private final EndgameDrillView dialog;

    BoardEventHandler(final EndgameDrillView dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void accept(final Throwable failure) {
        dialog.handleFailure(failure);
    }
}
