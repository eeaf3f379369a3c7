package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.function.Consumer;

/** Logs a failed step of the blunder study; the window stays open and shows its own failure text. */
final class selectedGame implements Consumer<Throwable> {
    static final String STEP_FAILED_MESSAGE = "Blunder study could not complete a step and stays open";

    private final BoardGameApplication application;

    selectedGame(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void accept(final Throwable failure) {
        DialogMessages.reportError(application, STEP_FAILED_MESSAGE, failure);
    }
}
