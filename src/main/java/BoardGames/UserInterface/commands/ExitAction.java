package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The last step of a successful shutdown: closes the board shell, or ends the process when there
 * is none.
 */
final class ExitAction implements Runnable {

    private final BoardGameApplication application;

    ExitAction(BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run() {
        application.exit();
    }

}
