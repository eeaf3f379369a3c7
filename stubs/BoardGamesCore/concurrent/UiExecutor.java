// Stand-in for the game core's UiExecutor: runs tasks on the user interface thread
package BoardGamesCore.concurrent;

/** As an Executor, it queues each task on the user interface thread. */
public interface UiExecutor extends java.util.concurrent.Executor {
    /** Whether the calling thread is the user interface thread. */
    boolean isCurrentThread();
}
