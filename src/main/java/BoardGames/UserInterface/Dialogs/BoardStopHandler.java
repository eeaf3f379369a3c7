package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Shows, from the UI queue, that the position-setup board stopped after a failure.
 */
final class BoardStopHandler implements Runnable {

    private final PositionSetupDialog dialog;

    BoardStopHandler(final PositionSetupDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        dialog.onBoardStopped();
    }
}
