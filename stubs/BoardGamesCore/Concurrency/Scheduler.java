// Stand-in for the game core's Scheduler (Concurrency): runs tasks on the program's event thread
package BoardGamesCore.Concurrency;

/** The event-thread scheduler under the name Concurrency.Scheduler; BoardGamesCore.scheduling.EventExecutor (the application's scheduler()) is one. */
public interface Scheduler extends java.util.concurrent.Executor {
    /** Runs the task on the event thread, later. */
    void post(Runnable task);

    /** Runs the task on the event thread, later. */
    void submit(Runnable task);

    /** Whether the calling thread is the event thread. */
    boolean isEventThread();

    /** Whether the calling thread is the event thread. */
    boolean isCurrentThread();

    /** Runs the task on the event thread, later (as {@link #post}); an Executor that returns at once. */
    @Override
    default void execute(Runnable task) {
        post(task);
    }
}
