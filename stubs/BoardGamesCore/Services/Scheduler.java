// Stand-in for the game core's Scheduler (Services): runs tasks on the program's event thread
package BoardGamesCore.Services;

/** The event-thread scheduler under the name Services.Scheduler; BoardGamesCore.scheduling.Scheduler is one. */
public interface Scheduler {
    /** Runs the task on the event thread, later. */
    void post(Runnable task);

    /** Runs the task on the event thread, later. */
    void submit(Runnable task);

    /** Runs the task on the event thread, later. */
    default void schedule(Runnable task) {
        post(task);
    }

    /** Whether the calling thread is the event thread. */
    boolean isEventThread();

    /** Whether the calling thread is the event thread. */
    boolean isCurrentThread();
}
