package BoardGames.UserInterface.Dialogs;

import java.util.TimerTask;

/**
 * A {@link TimerTask} that runs a given {@link Runnable} on each firing.
 *
 */
final class RepeatTask extends TimerTask {

    /** The work each firing runs. */
    private final Runnable task;

    /**
     * Creates the task that will forward its firings.
     *
     * @param taskVar
     *         the work to run on each firing.
     */
    RepeatTask (final Runnable taskVar) {

        // The work is fixed at construction, and every firing runs the same instance.
        super();
        this.task = taskVar;
    }

    @Override
    public void run () {

        // This runs on the timer's thread. An exception thrown here ends that Timer, so no later
        // firing runs.
        this.task.run();
    }
}
