package BoardGames.UserInterface;

import java.util.Objects;

/** A session task that adds a new game to the library and shows it. */
final class GameStartTask implements Runnable {
    private final BoardGameApplication application;

    GameStartTask(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run() {
        application.session.newGame();
    }
}
