package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** Closes the Guess the Move window when its controller is done. */
final class WindowCloser implements Runnable {

    private final GuessTheMoveDialog dialog;

    WindowCloser(final GuessTheMoveDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        dialog.close();
    }
}
