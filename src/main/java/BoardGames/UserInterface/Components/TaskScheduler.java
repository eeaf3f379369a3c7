package BoardGames.UserInterface.Components;

/**
 * Starts a task and cancels it again.
 */
public interface TaskScheduler
{

    /**
     * Starts the task.
     *
     * @param action the task to run
     */
    void schedule(Runnable action);

    /**
     * Stops the task.
     */
    void cancel();
}
