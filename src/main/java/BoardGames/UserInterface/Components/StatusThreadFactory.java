package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.concurrent.ThreadFactory;

/**
 * Creates the named daemon thread on which the status bar's system information is sampled.
 */
record StatusThreadFactory() implements ThreadFactory
{

    @Override
    public Thread newThread(final Runnable action)
    {
        final Runnable task = Objects.requireNonNull(action, "action");
        final Thread thread = new Thread(task, "board-games-status-system-information");
        thread.setDaemon(true);
        return thread;
    }
}
