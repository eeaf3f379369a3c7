package BoardGames.UserInterface;

import java.util.Objects;

/** A session task that shows the open library's current game from its start, as after opening. */
final class FileStartTask implements Runnable {
    private final BoardGameApplication application;

    FileStartTask(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run() {
        application.session.initialize();
    }
}
