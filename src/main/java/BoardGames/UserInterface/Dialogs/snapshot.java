package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** Closes the blunder study's window when its panel is done. */
final class snapshot implements Runnable {
    private final BlunderStudyWindow dialog;

    snapshot(final BlunderStudyWindow dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        dialog.close();
    }
}
