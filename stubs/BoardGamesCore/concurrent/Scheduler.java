// Stand-in for the game core's dispatching Scheduler: hands tasks to the thread that dispatches events
package BoardGamesCore.concurrent;

public interface Scheduler {
    /** Whether the calling thread is the dispatching thread. */
    boolean isDispatchThread();

    /** Runs the command on the dispatching thread, later. */
    void dispatch(Runnable command);

    /** Runs the command on the dispatching thread and waits until it has run. */
    void dispatchAndWait(Runnable command);
}
