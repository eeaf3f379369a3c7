// Stand-in for the game core's Scheduler (concurrency): runs tasks on the program's event thread
package BoardGamesCore.concurrency;

/** The event-thread scheduler under the name concurrency.Scheduler; BoardGamesCore.scheduling.Scheduler is one. */
public interface Scheduler {
    /** Runs the task on the event thread, later. */
    void post(Runnable task);

    /** Runs the task on the event thread, later. */
    void submit(Runnable task);

    /** Whether the calling thread is the event thread. */
    boolean isEventThread();

    /** Whether the calling thread is the event thread. */
    boolean isCurrentThread();

    /**
     * Runs the task on the event thread and waits until it has run; the task's failure comes back
     * wrapped in an InvocationTargetException.
     */
    void runAndWait(Runnable task) throws InterruptedException, java.lang.reflect.InvocationTargetException;
}
