// Stand-in for the game core's TaskQueue: the queue of tasks that the event thread runs in turn
package BoardGamesCore.Concurrency;

public interface TaskQueue {
    /** Puts the task at the end of the queue. */
    void post(Runnable task);
}
