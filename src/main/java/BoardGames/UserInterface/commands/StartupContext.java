package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Handles the failures of the board's own actions: a runtime failure is shown through the board
 * shell while there is one; anything else, or any failure without a shell, goes to the fallback
 * reporter.
 */
final class StartupContext implements Consumer<Throwable> {

    private final BoardGameApplication application;
    private final Consumer<Throwable> fallback;

    StartupContext(BoardGameApplication application, Consumer<Throwable> fallback) {
        this.application = Objects.requireNonNull(application, "application");
        this.fallback = Objects.requireNonNull(fallback, "fallback");
    }

    @Override
    public void accept(Throwable failure) {
        if (failure instanceof RuntimeException runtime && application.getShell() != null) {
            BoardActions.reportMessageFailure(application, BoardActions.ACTION_LABEL, runtime);
            return;
        }
        fallback.accept(failure);
    }

}
