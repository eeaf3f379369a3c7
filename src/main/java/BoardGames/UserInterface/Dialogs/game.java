package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Told by a blunder study's session that its state changed by a move on the board: the window
 * shows the session's new state.
 */
final class game implements Runnable {
    private final BlunderStudyWindow dialog;

    game(final BlunderStudyWindow dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        dialog.advance();
    }
}
