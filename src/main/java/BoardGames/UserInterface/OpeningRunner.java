package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.DialogMessages;

import java.util.Objects;

/**
 * Runs an opening the start queued, on the scheduler; a failure is reported, not thrown into
 * the scheduler.
 */
final class OpeningRunner implements Runnable {
    private final BoardGameApplication application;
    private final Runnable opening;

    OpeningRunner(final BoardGameApplication application, final Runnable opening) {
        this.application = Objects.requireNonNull(application, "application");
        this.opening = Objects.requireNonNull(opening, "opening");
    }

    @Override
    public void run() {
        try {
            opening.run();
        } catch (final RuntimeException failure) {
            DialogMessages.reportError(application, BoardGameApplication.WINDOW_WAIT_FAILED, failure);
        }
    }
}
