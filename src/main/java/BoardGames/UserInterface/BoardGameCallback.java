package BoardGames.UserInterface;

import java.util.Objects;

/**
 * The application's exit sequence: each teardown step runs on its own thread named
 * {@link BoardGameApplication#EXIT_TEARDOWN_THREAD}, so the event thread stays free while
 * the library closes.
 */
final class BoardGameCallback implements ExitSequence {
    private final BoardGameApplication application;

    BoardGameCallback(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run(final Runnable step) {
        final Thread teardown = new Thread(Objects.requireNonNull(step, "step"), BoardGameApplication.EXIT_TEARDOWN_THREAD);
        // Not a daemon: the JVM must not end while the library is being closed.
        teardown.setDaemon(false);
        application.logSinceSetup("exit teardown started");
        teardown.start();
    }
}
