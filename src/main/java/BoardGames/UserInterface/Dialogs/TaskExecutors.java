package BoardGames.UserInterface.Dialogs;

import java.util.concurrent.Executor;

/**
 * Executors used by the dialogs, plus delayed scheduling and shutdown.
 */
interface TaskExecutors {
    Executor getEventExecutor();

    Executor getWorkExecutor();

    Executor getSerialExecutor();

    /**
     * The delay is given in milliseconds.
     */
    void scheduleAfter(Runnable task, long delayMilliseconds);

    void shutdown();
}
