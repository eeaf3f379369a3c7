// Stand-in for the game core's EventThread: the thread that runs the program's events
package BoardGamesCore.Threading;

public interface EventThread {
    /** Runs the task on the event thread, later. */
    void submit(Runnable task);
}
