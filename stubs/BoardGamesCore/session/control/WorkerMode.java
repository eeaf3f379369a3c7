// Stand-in for the game core's WorkerMode: how the game session runs its tasks
package BoardGamesCore.session.control;

public interface WorkerMode {
    /** Runs each task at once, on the calling thread. */
    WorkerMode DIRECT = Runnable::run;

    /** Runs the task as this mode does. */
    void run(Runnable task);
}
