// Stand-in for the game core's dispatching Scheduler: hands tasks to the thread that dispatches events
package BoardGamesCore.concurrent;

/** As an Executor, it runs each command on the dispatching thread, later. */
public interface Scheduler extends java.util.concurrent.Executor {
    /** Whether the calling thread is the dispatching thread. */
    boolean isDispatchThread();

    /** Runs the command on the dispatching thread, later. */
    void dispatch(Runnable command);

    /** Runs the command on the dispatching thread and waits until it has run. */
    void dispatchAndWait(Runnable command);

    /** Runs the command on the dispatching thread, later, as {@link #dispatch}. */
    @Override
    default void execute(Runnable command) {
        dispatch(command);
    }
}
