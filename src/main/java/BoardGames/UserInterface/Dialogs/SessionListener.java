package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Told by a Guess the Move session that its state changed: the dialog shows the session's current
 * state on its board.
 */
final class SessionListener implements Runnable {

    private final GuessTheMoveDialog dialog;

    SessionListener(final GuessTheMoveDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        dialog.refreshBoard();
    }
}
