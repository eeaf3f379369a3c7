package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.concurrent.ThreadFactory;

/**
 * Creates daemon worker threads that all carry one name, so the threads of one worker show up
 * under that name in thread dumps and never hold the JVM open.
 */
final class NamedThreadFactory implements ThreadFactory {

    private final String name;

    NamedThreadFactory(final String name) {
        this.name = Objects.requireNonNull(name, "name");
    }

    @Override
    public Thread newThread(final Runnable runner) {
        final Thread thread = new Thread(runner, name);
        thread.setDaemon(true);
        return thread;
    }
}
