package BoardGames.UserInterface;

import java.awt.EventQueue;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

/**
 * Supplies the executor of the desktop's event thread, which the application's event thread
 * dispatcher hands its actions to once the setup has run.
 */
final class DesktopTask implements Supplier<Executor> {
    private final BoardGameApplication application;

    DesktopTask(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public Executor get() {
        application.logSinceSetup("event thread handed over");
        return EventQueue::invokeLater;
    }
}
