// Stand-in for the toolkit's PendingTask: a task handed to a host that has not finished yet, and can be cancelled
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.concurrent.Future;

public class PendingTask<T> {
    private final Future<T> future;

    public PendingTask(Future<T> future) {
        this.future = future;
    }

    /** Stops the task if it has not finished; its outcome is then dropped. */
    public void cancel() {
        future.cancel(true);
    }

    public boolean isDone() {
        return future.isDone();
    }
}
