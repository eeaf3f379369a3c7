// Stand-in for the game core's UiExecutor: runs tasks on the user interface thread
package BoardGamesCore.concurrent;

public interface UiExecutor {
    /** Whether the calling thread is the user interface thread. */
    boolean isCurrentThread();
}
