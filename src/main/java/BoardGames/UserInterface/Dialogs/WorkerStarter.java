package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Runs the queued request of a {@link ProgressDialog} when its executor gets to it.
 */
final class WorkerStarter implements Runnable {

    private final ProgressDialog dialog;

    WorkerStarter(final ProgressDialog dialog) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
    }

    @Override
    public void run() {
        dialog.runPendingRequest();
    }
}
